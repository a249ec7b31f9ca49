/*
 * Stand-in for the feed hosts that the app reads over HTTP and that can't be had here: the
 * configuration at http://data.example/NFL/config_ext.json and what it names, the base plist, the
 * current week's CSV, each match's plist, the forum's list and post URLs, and the news images.
 * A small HTTP server on 127.0.0.1 that the app's JVM reaches as its HTTP proxy (http.proxyHost and
 * http.proxyPort), so the app's URLs stay as they are and no name is resolved: a proxy request's
 * URI is absolute, and a GET is served by its host and path from the data folder, one file per
 * host and path (<data>/data.example/NFL/config_ext.json). A URL with no file answers 404.
 * The forum is kept in memory: a GET on <host>/NFL/foro/post?id=<forum>&text=<comment> puts the
 * comment on top of that forum's list, and <host>/NFL/foro/<language>/<forum>.plist answers the
 * posted comments, newest first, then the seed comments of that path's file.
 * The data folder is the constructor's argument; start() takes it from the system property
 * feeds.data, by default stubs/feeds/data.
 */
package com.gi.nfl.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedServer {

	public static final String DATA_DEFAULT = "stubs/feeds/data";
	private static final String FORO = "/NFL/foro/";
	private static final Pattern TEXT = Pattern.compile("<key>text</key>\\s*<string>(.*?)</string>", Pattern.DOTALL);

	private final File dataFolder;
	private final HttpServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
		Thread thread = new Thread(runnable, "FeedServer");
		thread.setDaemon(true);
		return thread;
	});
	// Posted comments of each forum id, newest first.
	private final Map<String, LinkedList<String>> mapPosts = new HashMap<String, LinkedList<String>>();

	private FeedServer(File dataFolder) throws IOException {
		this.dataFolder = dataFolder.getCanonicalFile();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.setExecutor(executor);
	}

	/**
	 * Serves the folder of the system property feeds.data, by default the sample data.
	 */
	public static FeedServer start() {
		return start(new File(System.getProperty("feeds.data", DATA_DEFAULT)));
	}

	/**
	 * Starts a server on a free port and makes it this JVM's HTTP proxy.
	 */
	public static FeedServer start(File dataFolder) {
		try {
			FeedServer feedServer = new FeedServer(dataFolder);
			feedServer.server.start();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(feedServer.getPort()));
			return feedServer;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			URI uri = exchange.getRequestURI();
			// A direct request (not through the proxy) names its host in the Host header.
			String host = uri.getHost() != null ? uri.getHost()
					: String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
			String path = uri.getPath();
			byte[] body = null;
			int code = 404;
			if (!exchange.getRequestMethod().equals("GET")) {
				code = 405;
			} else if (path.equals(FORO + "post")) {
				body = post(uri.getRawQuery());
				code = 400;
			} else if (path.startsWith(FORO) && path.endsWith(".plist")) {
				body = forum(host, path);
			} else {
				File file = file(host, path);
				body = file != null ? Files.readAllBytes(file.toPath()) : null;
			}
			if (body != null) {
				code = 200;
			}
			exchange.getResponseHeaders().set("Content-Type", contentType(path));
			exchange.sendResponseHeaders(code, body == null || body.length == 0 ? -1 : body.length);
			if (body != null && body.length > 0) {
				exchange.getResponseBody().write(body);
			}
		} finally {
			exchange.close();
		}
	}

	/**
	 * The file of host and path inside the data folder, or null.
	 */
	private File file(String host, String path) throws IOException {
		File file = new File(dataFolder, host + path).getCanonicalFile();
		boolean inside = file.getPath().startsWith(dataFolder.getPath() + File.separator);
		return inside && file.isFile() ? file : null;
	}

	/**
	 * Adds the comment to the forum of its id. Null when either is missing.
	 */
	private synchronized byte[] post(String query) {
		Map<String, String> mapQuery = new HashMap<String, String>();
		for (String pair : String.valueOf(query).split("&")) {
			int i = pair.indexOf('=');
			if (i > 0)
				mapQuery.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
		}
		String id = mapQuery.get("id");
		String text = mapQuery.get("text");
		if (id == null || id.isEmpty() || text == null || text.isEmpty())
			return null;
		mapPosts.computeIfAbsent(id, k -> new LinkedList<String>()).addFirst(text);
		return "OK".getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * The posted comments, then the seed ones, as FacadeForum reads them. Null for a forum with
	 * neither.
	 */
	private synchronized byte[] forum(String host, String path) throws IOException {
		String id = path.substring(path.lastIndexOf('/') + 1, path.length() - ".plist".length());
		List<String> listComments = new ArrayList<String>(mapPosts.getOrDefault(id, new LinkedList<String>()));
		File file = file(host, path);
		if (file != null) {
			Matcher matcher = TEXT.matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			while (matcher.find())
				listComments.add(unescape(matcher.group(1)));
		} else if (listComments.isEmpty()) {
			return null;
		}
		StringBuilder plist = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plist version=\"1.0\">\n<array>\n");
		for (String comment : listComments)
			plist.append("\t<dict><key>text</key><string>").append(escape(comment)).append("</string></dict>\n");
		return plist.append("</array>\n</plist>\n").toString().getBytes(StandardCharsets.UTF_8);
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String unescape(String text) {
		return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
	}

	private static String contentType(String path) {
		if (path.endsWith(".json"))
			return "application/json";
		if (path.endsWith(".plist"))
			return "application/xml; charset=UTF-8";
		if (path.endsWith(".csv"))
			return "text/csv; charset=UTF-8";
		if (path.endsWith(".png"))
			return "image/png";
		return "text/plain; charset=UTF-8";
	}

	/**
	 * Starts the server (data folder from -Dfeeds.data) and prints its port.
	 */
	public static void main(String[] args) {
		System.out.println(start().getPort());
	}
}
