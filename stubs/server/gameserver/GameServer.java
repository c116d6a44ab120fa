/*
 * Stand-in for the game server (not part of the app): a plain JDK HTTP server on a free loopback
 * port. POST: reads the form field "request" ({"method":"<id>","params":{...}}) and answers the
 * reply envelope {"apiVersion","id","method","data"} with "data" taken from data/<method id>.json
 * on the test class path ({} where there is none). GET /config: the mobile config, pointing the
 * client's SERVER_URL at this server.
 */
package gameserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class GameServer {

	public static final String API_PATH = "/api.php";
	public static final String CONFIG_PATH = "/config";

	private final HttpServer server;
	private final AtomicInteger replyId = new AtomicInteger();
	/** Every request received, in order: the parsed "request" field. */
	public final List<JsonObject> requests = new CopyOnWriteArrayList<>();
	/** MIN_VERSION that the mobile config announces. */
	public volatile String minVersion = "1.0";

	public GameServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext(API_PATH, this::handleApi);
		server.createContext(CONFIG_PATH, this::handleConfig);
	}

	public GameServer start() {
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public String apiUrl() {
		return baseUrl() + API_PATH;
	}

	/** The "method" ids of the requests received so far. */
	public List<String> methods() {
		List<String> ids = new CopyOnWriteArrayList<>();
		for (JsonObject request : requests) {
			ids.add(request.get("method").getAsString());
		}
		return ids;
	}

	private void handleApi(HttpExchange exchange) throws IOException {
		String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
		String request = null;
		for (String field : body.split("&")) {
			int eq = field.indexOf('=');
			if (eq > 0 && "request".equals(URLDecoder.decode(field.substring(0, eq), "UTF-8"))) {
				request = URLDecoder.decode(field.substring(eq + 1), "UTF-8");
			}
		}
		if (request == null) {
			send(exchange, 400, "{}");
			return;
		}
		JsonObject call = JsonParser.parseString(request).getAsJsonObject();
		requests.add(call);
		String method = call.get("method").getAsString();
		JsonObject reply = new JsonObject();
		reply.addProperty("apiVersion", "1");
		reply.addProperty("id", String.valueOf(replyId.incrementAndGet()));
		reply.addProperty("method", method);
		reply.add("data", data(method));
		send(exchange, 200, reply.toString());
	}

	private void handleConfig(HttpExchange exchange) throws IOException {
		JsonObject config = new JsonObject();
		config.addProperty("SERVER_URL", apiUrl());
		config.addProperty("MIN_VERSION", minVersion);
		config.addProperty("MIN_VERSION_MESSAGE", "Please update");
		config.addProperty("WELCOME_MESSAGE", "");
		config.addProperty("SHOW_3D_VILLAGE", false);
		config.addProperty("SHOW_3D_ANIMATIONS", false);
		config.addProperty("ENABLE_EXCEPTION_HANDLER", false);
		JsonObject reply = new JsonObject();
		reply.add("config", config);
		send(exchange, 200, reply.toString());
	}

	private static JsonElement data(String method) throws IOException {
		InputStream in = GameServer.class.getResourceAsStream("/data/" + method + ".json");
		if (in == null) {
			return new JsonObject();
		}
		try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader);
		}
	}

	private static void send(HttpExchange exchange, int status, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
