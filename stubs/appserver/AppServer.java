/*
 * Serves canned replies from a JSON object over HTTP on localhost: the constructor binds the port
 * taken from COM.SERVER_URL and registers handlers, reply() parses the urlencoded POST body and
 * builds the /app or /popup answer, and image() returns files from DIR.
 */
package appserver;

import com.example.app_managemnet_sample.net.utils.COM;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replacement for the app-management server, which can't be had here: a small HTTP server on this
 * machine, at the port of COM.SERVER_URL, that answers from the data in stubs/appserver/data.json
 * and serves the PNG images beside it.
 *   POST /app    app_id, version_code: error_message, update, notice, banner {link_url, ad_img, close_img}
 *   POST /popup  activity_id: error_message, pop [{ad_img, link_url}]
 *   GET  /img/NAME: the image NAME
 * Absent values are JSON null; an unknown id gets an error message.
 */
public class AppServer {
	public static final String DIR = "stubs/appserver/";

	private final HttpServer server;
	private final JSONObject data;

	/** Starts the server on that data, in the form of data.json. */
	public AppServer(JSONObject data) throws IOException {
		this.data = data;
		int port = URI.create(COM.SERVER_URL).getPort();
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/app", exchange -> reply(exchange, true));
		server.createContext("/popup", exchange -> reply(exchange, false));
		server.createContext("/img/", exchange -> image(exchange));
		server.start();
	}

	/** Reads data.json. */
	public static JSONObject load() throws IOException, JSONException {
		return new JSONObject(new String(Files.readAllBytes(Paths.get(DIR + "data.json")), StandardCharsets.UTF_8));
	}

	public void stop() {
		server.stop(0);
	}

	private JSONObject app(Map<String, String> form, String base) throws JSONException {
		JSONObject reply = new JSONObject();
		JSONObject app = data.getJSONObject("apps").optJSONObject(form.get("app_id"));
		if (app == null) {
			return reply.put("error_message", "unknown app " + form.get("app_id"))
					.put("update", JSONObject.NULL).put("notice", JSONObject.NULL).put("banner", JSONObject.NULL);
		}
		// An update link is sent only when the client's version is strictly lower: client 3
		// against stored 4 gives the link, while 4 against 4 gives null.
		boolean older = Integer.parseInt(form.get("version_code")) < app.getInt("version_code");
		reply.put("error_message", JSONObject.NULL);
		reply.put("update", older ? app.get("update_link") : JSONObject.NULL);
		reply.put("notice", app.has("notice") ? app.get("notice") : JSONObject.NULL);
		JSONObject banner = app.optJSONObject("banner");
		if (banner == null) {
			reply.put("banner", JSONObject.NULL);
		} else {
			reply.put("banner", new JSONObject().put("link_url", banner.get("link_url"))
					.put("ad_img", base + "img/" + banner.get("ad_img"))
					.put("close_img", base + "img/" + banner.get("close_img")));
		}
		return reply;
	}

	private JSONObject popup(Map<String, String> form, String base) throws JSONException {
		JSONArray ads = data.getJSONObject("popups").optJSONArray(form.get("activity_id"));
		if (ads == null) {
			return new JSONObject().put("error_message", "unknown activity " + form.get("activity_id"))
					.put("pop", JSONObject.NULL);
		}
		JSONArray pop = new JSONArray();
		for (int i = 0; i < ads.length(); i++) {
			JSONObject ad = ads.getJSONObject(i);
			pop.put(new JSONObject().put("ad_img", base + "img/" + ad.get("ad_img")).put("link_url", ad.get("link_url")));
		}
		return new JSONObject().put("error_message", JSONObject.NULL).put("pop", pop);
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static String base(HttpExchange exchange) {
		return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
	}

	private void reply(HttpExchange exchange, boolean app) throws IOException {
		String json;
		try {
			json = (app ? app(form(exchange), base(exchange)) : popup(form(exchange), base(exchange))).toString();
		} catch (JSONException e) {
			throw new IOException(e);
		}
		send(exchange, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
	}

	private void image(HttpExchange exchange) throws IOException {
		File file = new File(DIR + exchange.getRequestURI().getPath().substring("/img/".length()));
		if (file.isFile()) {
			send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
		} else {
			send(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.US_ASCII));
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
