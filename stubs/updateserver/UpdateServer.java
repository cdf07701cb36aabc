// Local stand-in for the app's update host: answers the check and serves the update file.
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * GET /update answers "info;versionCode;versionName;http://127.0.0.1:PORT/update.apk" and
 * GET /update.apk serves the given file.
 * Run: java stubs/updateserver/UpdateServer.java PORT CODE NAME INFO FILE
 */
public class UpdateServer {

	public static HttpServer start(int port, int code, String name, String info, String file) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		int realPort = server.getAddress().getPort();
		String answer = info + ";" + code + ";" + name + ";http://127.0.0.1:" + realPort + "/update.apk";
		server.createContext("/update", ex -> reply(ex, answer.getBytes(StandardCharsets.UTF_8)));
		server.createContext("/update.apk", ex -> reply(ex, Files.readAllBytes(Paths.get(file))));
		server.start();
		return server;
	}

	private static void reply(HttpExchange ex, byte[] body) throws IOException {
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), Integer.parseInt(args[1]), args[2], args[3], args[4]);
		System.out.println("update server on http://127.0.0.1:" + server.getAddress().getPort() + "/update");
	}
}
