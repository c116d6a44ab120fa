/*
 * Stand-in for the game server (not part of the app): a plain JDK HTTP server on a free loopback
 * port. POST: reads the form field "request" ({"method":"<id>","params":{...}}) and answers the
 * reply envelope {"apiVersion","id","method","data"} with "data" taken from data/<method id>.json
 * on the test class path ({} where there is none). GET /config: the mobile config, pointing the
 * client's SERVER_URL at this server. GET /downloads/main.<version>.<package>.obb: the expansion
 * file, a zip with the entries the client reads (the sounds it plays, the 3-D village's files),
 * padded to the size the client checks; made when first asked, in a temporary file.
 */
package gameserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class GameServer {

	public static final String API_PATH = "/api.php";
	public static final String CONFIG_PATH = "/config";
	public static final String DOWNLOAD_PATH = "/downloads/";

	/** The expansion file's size, by the version in its name, as the client expects it. */
	private static final Map<String, Long> OBB_SIZES = new HashMap<>();
	static {
		OBB_SIZES.put("10014600", 56240866L);
		OBB_SIZES.put("10014000", 46481983L);
	}

	private final HttpServer server;
	private final AtomicInteger replyId = new AtomicInteger();
	/** Every request received, in order: the parsed "request" field. */
	public final List<JsonObject> requests = new CopyOnWriteArrayList<>();
	/** Replies that a test sets for a method id, in place of data/<id>.json. */
	public final Map<String, JsonElement> replies = new java.util.concurrent.ConcurrentHashMap<>();
	/** How long each API reply takes, as over a phone's network. */
	public volatile int latencyMillis = 150;
	/** MIN_VERSION that the mobile config announces. */
	public volatile String minVersion = "1.0";

	public GameServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext(API_PATH, this::handleApi);
		server.createContext(CONFIG_PATH, this::handleConfig);
		server.createContext(DOWNLOAD_PATH, this::handleDownload);
		server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(runnable -> {
			Thread thread = new Thread(runnable, "game-server");
			thread.setDaemon(true);
			return thread;
		}));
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
		try {
			Thread.sleep(latencyMillis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		JsonObject call = JsonParser.parseString(request).getAsJsonObject();
		requests.add(call);
		String method = call.get("method").getAsString();
		JsonObject reply = new JsonObject();
		reply.addProperty("apiVersion", "1");
		reply.addProperty("id", String.valueOf(replyId.incrementAndGet()));
		reply.addProperty("method", method);
		reply.add("data", replies.containsKey(method) ? replies.get(method) : data(method));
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

	private void handleDownload(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring(DOWNLOAD_PATH.length());
		String[] parts = name.split("\\.");
		Long size = parts.length > 2 && name.startsWith("main.") && name.endsWith(".obb") ? OBB_SIZES.get(parts[1]) : null;
		if (size == null) {
			send(exchange, 404, "{}");
			return;
		}
		File obb = expansionFile(size);
		exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
		exchange.sendResponseHeaders(200, obb.length());
		try (OutputStream out = exchange.getResponseBody()) {
			Files.copy(obb.toPath(), out);
		}
	}

	/**
	 * A zip of the entries (stored, so they can be read in place) padded to the size: an entry that
	 * data/expansion holds has that file's bytes, any other is a silent sound.
	 */
	static synchronized File expansionFile(long size) throws IOException {
		List<String> entries = new ArrayList<>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				GameServer.class.getResourceAsStream("/data/expansion-entries.txt"), StandardCharsets.UTF_8))) {
			for (String line; (line = reader.readLine()) != null; ) {
				if (!line.trim().isEmpty()) {
					entries.add(line.trim());
				}
			}
		}
		List<byte[]> contents = new ArrayList<>();
		int hash = entries.hashCode();
		for (String entry : entries) {
			contents.add(expansionEntry(entry));
			hash = 31 * hash + java.util.Arrays.hashCode(contents.get(contents.size() - 1));
		}
		// The name tells the contents apart, so a file made from other entries is not served again.
		File file = new File(System.getProperty("java.io.tmpdir"),
				"stub-expansion-" + size + "-" + Integer.toHexString(hash) + ".obb");
		if (file.length() == size) {
			return file;
		}
		long unpadded = writeZip(file, entries, contents, 0);
		writeZip(file, entries, contents, size - unpadded);
		return file;
	}

	private static byte[] expansionEntry(String entry) throws IOException {
		InputStream in = GameServer.class.getResourceAsStream("/data/expansion/" + entry);
		if (in != null) {
			try {
				return readAll(in);
			} finally {
				in.close();
			}
		}
		// One MPEG audio frame of silence: a frame header and empty side information.
		byte[] silence = new byte[417];
		silence[0] = (byte) 0xFF;
		silence[1] = (byte) 0xFB;
		silence[2] = (byte) 0x90;
		return silence;
	}

	private static long writeZip(File file, List<String> entries, List<byte[]> contents, long padding)
			throws IOException {
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			for (int i = 0; i < entries.size(); i++) {
				putStored(zip, entries.get(i), contents.get(i), contents.get(i).length);
			}
			putStored(zip, "padding", new byte[0], padding);
		}
		return file.length();
	}

	private static void putStored(ZipOutputStream zip, String name, byte[] data, long length) throws IOException {
		ZipEntry entry = new ZipEntry(name);
		entry.setMethod(ZipEntry.STORED);
		entry.setSize(length);
		entry.setCompressedSize(length);
		CRC32 crc = new CRC32();
		byte[] chunk = data.length > 0 ? data : new byte[65536];
		for (long left = length; left > 0; left -= Math.min(left, chunk.length)) {
			crc.update(chunk, 0, (int) Math.min(left, chunk.length));
		}
		entry.setCrc(crc.getValue());
		zip.putNextEntry(entry);
		for (long left = length; left > 0; left -= Math.min(left, chunk.length)) {
			zip.write(chunk, 0, (int) Math.min(left, chunk.length));
		}
		zip.closeEntry();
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
