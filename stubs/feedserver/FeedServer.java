package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stands in for the station's feed server, which cannot be had here: serves the files of a
 * folder by request path on the loopback address, proxy-style requests (GET http://host/path)
 * included, and 404 for a missing file.
 */
public class FeedServer {

	/** Starts serving folder on port (0: any free port); getAddress().getPort() tells which. */
	public static HttpServer start(int port, final File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				File f = new File(folder, ex.getRequestURI().getPath());
				if (f.isFile()) {
					byte[] body = Files.readAllBytes(f.toPath());
					ex.sendResponseHeaders(200, body.length);
					OutputStream out = ex.getResponseBody();
					out.write(body);
					out.close();
				} else {
					ex.sendResponseHeaders(404, -1);
				}
				ex.close();
			}
		});
		server.start();
		return server;
	}
}
