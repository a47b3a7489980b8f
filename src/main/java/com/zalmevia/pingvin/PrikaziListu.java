/*
 * Fetches a song list as XML and reads the count in brojpesama and the entries pesma0, pesma1 and
 * so on from the first xml element. It shows the entries numbered from 1 in a simple list. An
 * unavailable feed, or any exception while reading, shows a toast and closes the screen.
 */
package com.zalmevia.pingvin;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalmevia.pingvin.extendables.mothership;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PrikaziListu extends ListActivity {
	
	
	ArrayList<String> arjLista;
	ImageView iNazad;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listapesama);
		
		try {
			
			arjLista = new ArrayList<String>();
			String[] Mlista;
			String xml = "";
			
			String line = XMLfunctions.getXML("http://www.radio-feed.example/feed.php");
				// Only a result equal to this exact message is treated as an unavailable feed.
				if ( !line.equals( "Feed nije dostupan ! ERROR 404 !") ) {
					xml = line;
				} else {
					Toast.makeText(getBaseContext(), "Feed nije dostupan ! ERROR 404 !", Toast.LENGTH_LONG).show();
					finish();
				}
			
			// The entity &amp; becomes the word "and" before parsing.
			xml = xml.replace("&amp;","and");
		    Document doc = XMLfunctions.XMLfromString(xml);
		    NodeList nodes = doc.getElementsByTagName("xml");
		    Element e = (Element)nodes.item(0);
		    
		    int brojpesama = Integer.parseInt(XMLfunctions.getValue(e, "brojpesama")); 
		    // Caps the count at the number of elements under e, less brojpesama itself. For
		    // example, 50 claimed, with ten songs present, gives 10.
		    brojpesama = Math.min(brojpesama, e.getElementsByTagName("*").getLength() - 1);
		    
		    // Entries are shown from 1 while the tags start at 0, so pesma0 appears as "1. "
		    // followed by its value.
		    for (int i = 0;i < brojpesama;i++) {
		    	arjLista.add(Integer.toString(i+1) +". "+XMLfunctions.getValue(e, "pesma"+Integer.toString(i)));
		    }
		    
		    Mlista = new String[brojpesama];
		    arjLista.toArray(Mlista);
		    
		    setListAdapter(new ArrayAdapter<String>(this,
		            android.R.layout.simple_list_item_1,
		            Mlista ));
		    
		    
		} catch (Exception ex) {
			// Any failure in fetching, parsing or building the list ends here, including a
			// brojpesama value that is not a number.
			Toast.makeText(getBaseContext(), "Lista nije dostupna", Toast.LENGTH_LONG).show();
			finish();
		}
		
	}
	
	/**
	 * mothership is named here through its class, so turnRadioOnFromAlarmService is a static
	 * method.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mothership.turnRadioOnFromAlarmService(this);
	}
	
}
