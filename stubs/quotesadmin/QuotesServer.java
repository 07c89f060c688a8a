// Stand-in for the quotes server (quotes-admin.example), which can't be had here: a JDK HTTP server
// on this machine that answers GET /newlovequoterandomquotes/<count>/<language> with <count> quotes
// picked at random from <quotes folder>/<language>.txt (one quote a line, its line number its id).
// The app reaches it through the JVM's http.proxyHost and http.proxyPort settings.
package quotesadmin;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class QuotesServer {
	/** Arguments: the port, then the quotes folder (stubs/quotes when left out). */
	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/quotes"));
		System.out.println("Quotes stand-in on port " + server.getAddress().getPort());
	}

	public static HttpServer start(int port, final File quotesDir) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/newlovequoterandomquotes/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// "", "newlovequoterandomquotes", count, language
				String[] parts = exchange.getRequestURI().getPath().split("/");
				File file = new File(quotesDir, parts.length == 4 ? parts[3] + ".txt" : "");
				if (!file.isFile() || !parts[2].matches("\\d+")) {
					exchange.sendResponseHeaders(404, -1);
					exchange.close();
					return;
				}
				List<String> quotes = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
				List<Integer> ids = new ArrayList<Integer>();
				for (int i = 0; i < quotes.size(); i++) {
					ids.add(i + 1);
				}
				Collections.shuffle(ids);
				StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><items>");
				for (int id : ids.subList(0, Math.min(Integer.parseInt(parts[2]), ids.size()))) {
					String body = quotes.get(id - 1).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
					xml.append("<item><id>").append(id).append("</id><body>").append(body).append("</body></item>");
				}
				byte[] response = xml.append("</items>").toString().getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
				exchange.sendResponseHeaders(200, response.length);
				OutputStream out = exchange.getResponseBody();
				out.write(response);
				out.close();
			}
		});
		server.start();
		return server;
	}
}
