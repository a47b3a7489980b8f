/*
 * Turns a feed URL into a string, the string into a DOM Document, and an element's tag into its
 * text. Each step yields a fallback instead of throwing, so a failed download parses to an empty
 * Document and every read from it gives an empty string.
 */
package com.zalmevia.pingvin;

import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reading the XML feeds.
 */
public class XMLfunctions {
	
	/**Telo odgovora na GET, ili "Feed nije dostupan ! ERROR 404 !" kad feed ne moze da se procita
	 */
	public static String getXML(String url) {
		try {
			HttpURLConnection veza = (HttpURLConnection) new URL(url).openConnection();
			// Any status other than 200 falls through to the fallback text, and so does any
			// exception.
			if (veza.getResponseCode() == HttpURLConnection.HTTP_OK) {
				Reader in = new InputStreamReader(veza.getInputStream(), "UTF-8");
				StringBuilder xml = new StringBuilder();
				char[] buf = new char[4096];
				// n is how many chars this read filled, so only that part of buf is appended.
				for (int n; (n = in.read(buf)) != -1;) {
					xml.append(buf, 0, n);
				}
				in.close();
				return xml.toString();
			}
		} catch (Exception e) {
		}
		return "Feed nije dostupan ! ERROR 404 !";
	}
	
	/**Tekst koji se ne parsira daje prazan Document, nikad null
	 */
	public static Document XMLfromString(String xml) {
		DocumentBuilder db;
		try {
			db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			throw new RuntimeException(e);
		}
		try {
			return db.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			return db.newDocument();
		}
	}
	
	/**Tekst prvog elementa tag ispod e; literal "" kad ga nema ili je prazan
	 */
	public static String getValue(Element e, String tag) {
		NodeList n = e.getElementsByTagName(tag);
		// The search covers all descendants, so a nested element with the same tag can be the
		// first match.
		if (n.getLength() > 0 && n.item(0).getTextContent().length() > 0) {
			return n.item(0).getTextContent();
		}
		return "";
	}
}
