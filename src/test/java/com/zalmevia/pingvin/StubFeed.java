package com.zalmevia.pingvin;

import com.sun.net.httpserver.HttpServer;

import feedserver.FeedServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

/**
 * Serves the feed files that a test writes, through the http proxy settings, on a free loopback port.
 */
public class StubFeed extends ExternalResource {

	private final TemporaryFolder folder = new TemporaryFolder();
	HttpServer server;

	@Override
	protected void before() throws Throwable {
		folder.create();
		server = FeedServer.start(0, folder.getRoot());
		System.setProperty("http.proxyHost", "127.0.0.1");
		// This has to come after the server starts, because port() reads the bound address, and
		// with port 0 the real port is known only then.
		System.setProperty("http.proxyPort", Integer.toString(port()));
	}

	@Override
	protected void after() {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		folder.delete();
	}

	int port() {
		return server.getAddress().getPort();
	}

	void pisi(String putanja, String tekst) throws Exception {
		pisi(putanja, tekst.getBytes(StandardCharsets.UTF_8));
	}

	void pisi(String putanja, byte[] sadrzaj) throws Exception {
		File f = new File(folder.getRoot(), putanja);
		// Creates any missing parent folders so nested paths work, for example folder a for
		// a/b.xml.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), sadrzaj);
	}
}
