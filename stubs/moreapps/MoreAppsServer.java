// Stand-in for the app-list server behind http://moreapps.example, which can't be had here.
// It answers GET /lwp/index.php/c_psdata/get_psdata?group_id=N from a data file of tab-separated
// lines "group_id, packagename, appname": StatusCode 200 with that group's apps in listApp, or
// StatusCode 404 with a msg for a group that the file lacks.
// Run alone (as root, for port 80): java stubs/moreapps/MoreAppsServer.java stubs/moreapps/apps.tsv
package moreapps;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class MoreAppsServer {

	public static void main(String[] args) throws IOException {
		start(80, Paths.get(args.length > 0 ? args[0] : "stubs/moreapps/apps.tsv"));
		System.out.println("App-list stand-in listening on 127.0.0.1:80");
	}

	/** Starts the server on the loopback address; the caller stops it. */
	public static HttpServer start(int port, final Path data) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/lwp/index.php/c_psdata/get_psdata", exchange -> {
			String group = "";
			String query = exchange.getRequestURI().getRawQuery();
			for (String pair : (query == null ? "" : query).split("&")) {
				String[] kv = pair.split("=", 2);
				if (kv.length == 2 && kv[0].equals("group_id")) {
					group = URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
				}
			}
			StringBuilder apps = new StringBuilder();
			for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
				String[] f = line.split("\t");
				if (f.length == 3 && f[0].equals(group)) {
					apps.append(apps.length() > 0 ? "," : "")
							.append("{\"packagename\":").append(quote(f[1]))
							.append(",\"appname\":").append(quote(f[2])).append('}');
				}
			}
			String body = apps.length() > 0
					? "{\"StatusCode\":200,\"msg\":\"ok\",\"listApp\":[" + apps + "]}"
					: "{\"StatusCode\":404,\"msg\":" + quote("No apps for group " + group) + ",\"listApp\":[]}";
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		return server;
	}

	private static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
