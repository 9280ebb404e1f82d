/*
 * Stand-in for the game-center web API (an outside server the app cannot reach): a small HTTP server on
 * 127.0.0.1 that decrypts the app's `api`/`param` fields with the app's own DesCipher and answers every request
 * from what it was sent. Users, names, head icons and scores live in memory; users are created on first sight.
 * A reply names the game of the app id it is sent (name, picture, market link) from a small catalogue.
 * It also serves the feature-screen image, the promo list with its icons and the head icons.
 * Run: java -cp <classes>:<json-simple> com.doodlemobile.stub.GameCenterServer [port]   (default 8080)
 */
package com.doodlemobile.stub;

import com.doodlemobile.gamecenter.api.ApiRequest;
import com.doodlemobile.gamecenter.api.DesCipher;
import com.doodlemobile.gamecenter.util.Codec;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.HashSet;

import javax.imageio.ImageIO;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public final class GameCenterServer {
	/** The catalogue: name, package, icon file, app id. The first PROMOTED games are promoted; this app follows. */
	static final String[][] GAMES = { { "Puzzle Garden", "com.example.puzzlegarden", "puzzlegarden.png", "puzzlegarden" },
			{ "Tile Match", "com.example.tilematch", "tilematch.png", "tilematch" },
			{ "Chess", "com.dalrano.chesslivf", "chesslivf.png", "chesslivf" } };
	static final int PROMOTED = 2;
	static final String FEATURES = "features.json";
	static final long DAY = 24L * 3600 * 1000;

	static final class User {
		String id, nick, device, facebookId;
		byte[] icon;
		long iconTime;
		Set<String> friends = new HashSet<String>();
	}

	static final class Score {
		String userId, appId;
		long value, time;
	}

	private final HttpServer http;
	private final Map<String, User> users = new LinkedHashMap<String, User>();
	private final Map<String, String> deviceUsers = new HashMap<String, String>();
	private final List<Score> scores = new ArrayList<Score>();
	private final long featureTime = System.currentTimeMillis();
	private long allTime = featureTime;

	private GameCenterServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts on a free port and points ApiRequest.baseUrl at it (for tests). */
	public static GameCenterServer startLocal() throws IOException {
		GameCenterServer server = new GameCenterServer(0);
		ApiRequest.baseUrl = server.url();
		return server;
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		GameCenterServer server = new GameCenterServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Game-center stand-in at " + server.url());
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body = null;
		boolean image = path.startsWith("/headicon/") || (path.startsWith("/files/") && !path.endsWith(".json"));
		try {
			if (path.equals("/api")) {
				body = api(form(ex)).toString().getBytes("UTF-8");
			} else if (path.equals("/feature_server_v3/featurescreen")) {
				body = featureScreen(form(ex)).toString().getBytes("UTF-8");
			} else if (path.equals("/files/" + FEATURES)) {
				JSONArray list = new JSONArray();
				for (String[] g : Arrays.copyOf(GAMES, PROMOTED)) {
					JSONObject game = new JSONObject();
					game.put("name", g[0]);
					game.put("package", g[1]);
					game.put("icon", g[2]);
					list.add(game);
				}
				body = list.toString().getBytes("UTF-8");
			} else if (path.startsWith("/files/")) {
				String name = path.substring(7);
				for (String[] g : GAMES)
					if (g[2].equals(name))
						body = png(64, 64, name);
				if (name.equals("feature.jpg"))
					body = png(240, 400, name);
				else if (name.equals("feature_l.jpg"))
					body = png(400, 240, name);
			} else if (path.startsWith("/headicon/")) {
				User u = users.get(path.substring(10));
				if (u != null)
					body = u.icon != null ? u.icon : png(48, 48, u.id);
			}
		} catch (Exception e) {
			e.printStackTrace();
			body = null;
		}
		ex.getResponseHeaders().set("Content-Type", image ? "image/png" : "application/json; charset=utf-8");
		ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null) {
			OutputStream out = ex.getResponseBody();
			out.write(body);
		}
		ex.close();
	}

	private static Map<String, String> form(HttpExchange ex) throws IOException {
		String text = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return fields;
	}

	private static JSONObject reply(long code, String msg, JSONObject data) {
		JSONObject r = new JSONObject();
		r.put("code", code);
		r.put("msg", msg);
		r.put("data", data);
		return r;
	}

	private JSONObject featureScreen(Map<String, String> f) {
		if (!"DownloadScreenImageAPI".equals(DesCipher.decrypt(f.get("api"))))
			return reply(1, "unknown api", null);
		List<String> installed = Arrays.asList(f.containsKey("pi") ? f.get("pi").split("=") : new String[0]);
		for (String[] g : Arrays.copyOf(GAMES, PROMOTED)) {
			if (installed.contains(g[1]))
				continue;
			JSONObject item = new JSONObject();
			item.put("featureuri", url() + "/files/feature.jpg");
			item.put("marketuri", "market://details?id=" + g[1]);
			JSONArray list = new JSONArray();
			list.add(item);
			return reply(0, list.toString(), null);
		}
		return reply(1, "no feature", null);
	}

	private JSONObject api(Map<String, String> f) {
		String api = f.containsKey("api") ? DesCipher.decrypt(f.get("api")) : "";
		Object parsed = f.containsKey("param") ? JSONValue.parse(DesCipher.decrypt(f.get("param"))) : null;
		if (!(parsed instanceof JSONObject))
			return reply(1, "bad param", null);
		JSONObject p = (JSONObject) parsed;
		String appId = String.valueOf(p.get("app-id"));
		boolean create = api.equals("onstartsession") || api.equals("queryid") || api.equals("submitscore");
		User u = user(p, create);
		if (u == null)
			return reply(1, "unknown user", null);
		JSONObject d = new JSONObject();
		long now = System.currentTimeMillis();
		if (api.equals("facebooklogout")) {
			u = newUser(u.device);
		} else if (api.equals("submitscore")) {
			Score s = new Score();
			s.userId = u.id;
			s.appId = appId;
			s.value = ((Number) p.get("submit-score")).longValue();
			s.time = now;
			scores.add(s);
			d.put("score", String.valueOf(best(u.id, appId, 0)));
		} else if (api.equals("queryscore")) {
			d.put("score", board(appId, "1".equals(p.get("daily")) ? now - DAY : 0, null).toString());
		} else if (api.equals("friendsplaythesamegame")) {
			d.put("friends-play-the-same-game", board(appId, 0, u.friends).toString());
		} else if (api.equals("changeusername")) {
			String name = (String) p.get("user-name");
			if (name == null || name.trim().length() == 0)
				return reply(1, "empty name", null);
			u.nick = name.trim();
		} else if (api.equals("changeuserheadicon")) {
			u.icon = Codec.decode((String) p.get("user-headicon"));
			u.iconTime = now;
		} else if (api.equals("insertfacebookid")) {
			Object data = JSONValue.parse(String.valueOf(p.get("data")));
			u.facebookId = data instanceof JSONObject ? (String) ((JSONObject) data).get("id") : String.valueOf(p.get("data"));
		} else if (api.equals("importfacebookfriends")) {
			Object data = JSONValue.parse(String.valueOf(p.get("data")));
			if (data instanceof JSONObject)
				data = ((JSONObject) data).get("data");
			if (!(data instanceof JSONArray))
				return reply(1, "bad friend list", null);
			for (Object friend : (JSONArray) data)
				u.friends.add(String.valueOf(friend instanceof JSONObject ? ((JSONObject) friend).get("id") : friend));
		} else if (!api.equals("onstartsession") && !api.equals("queryid")) {
			return reply(1, "unknown api " + api, null);
		}
		if (!api.startsWith("query") && !api.equals("friendsplaythesamegame"))
			allTime = now;
		d.put("user-id", u.id);
		d.put("user-nickname", u.nick);
		if (u.iconTime > 0)
			d.put("user-headicon-timestamp", u.iconTime);
		d.put("facebook-id", u.facebookId);
		d.put("feature-timestamp", featureTime);
		d.put("feature-filename", FEATURES);
		d.put("all-timestamp", allTime);
		for (String[] g : GAMES) {
			if (g[3].equals(appId)) {
				d.put("game-name", g[0]);
				d.put("imageuri", url() + "/files/" + g[2]);
				d.put("marketuri", "market://details?id=" + g[1]);
			}
		}
		return reply(0, "ok", d);
	}

	/** The sender: by user-id, else by facebook-id, else (when allowed) the device's user, made on first sight. */
	private User user(JSONObject p, boolean create) {
		User u = users.get((String) p.get("user-id"));
		String fb = (String) p.get("facebook-id");
		for (User other : users.values())
			if (u == null && fb != null && fb.equals(other.facebookId))
				u = other;
		if (u != null || !create)
			return u;
		String device = String.valueOf(p.get("mac-address")) + "/" + p.get("app-id");
		return deviceUsers.containsKey(device) ? users.get(deviceUsers.get(device)) : newUser(device);
	}

	/** A new user, from now on the one of its device (the Facebook-linked one it replaces keeps its data). */
	private User newUser(String device) {
		User u = new User();
		u.id = String.valueOf(users.size() + 1001);
		u.nick = "Player" + u.id;
		u.device = device;
		users.put(u.id, u);
		deviceUsers.put(device, u.id);
		return u;
	}

	private long best(String userId, String appId, long since) {
		long best = Long.MIN_VALUE;
		for (Score s : scores)
			if (s.userId.equals(userId) && s.appId.equals(appId) && s.time >= since)
				best = Math.max(best, s.value);
		return best;
	}

	/** Best score per user for the app since a time, highest first; only the given facebook ids when set. */
	private JSONArray board(String appId, long since, Set<String> facebookIds) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (User u : users.values()) {
			long best = best(u.id, appId, since);
			if (best == Long.MIN_VALUE || (facebookIds != null && !facebookIds.contains(u.facebookId)))
				continue;
			JSONObject row = new JSONObject();
			row.put("user-id", u.id);
			row.put("user-nickname", u.nick);
			row.put("score", best);
			rows.add(row);
		}
		rows.sort((a, b) -> Long.compare((Long) b.get("score"), (Long) a.get("score")));
		JSONArray list = new JSONArray();
		list.addAll(rows);
		return list;
	}

	/** A plain placeholder picture, its colour taken from the name. */
	private static byte[] png(int w, int h, String name) throws IOException {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(name.hashCode() & 0xffffff));
		g.fillRect(0, 0, w, h);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
