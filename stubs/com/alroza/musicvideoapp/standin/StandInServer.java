/*
 * Stand-in for the outside servers the app calls: its own service (services/*.php, replies are
 * Base64 JSON), the video feed API (feeds/api/...), the chart and search API (region/rss/...,
 * lookup, search) and the tracks API (tracks.json), plus the media their replies point to: a
 * synthesised MP3 of silent MPEG-1 Layer III frames and a plain PNG. Every reply is computed from
 * catalogue.json beside this file and the request; a song marked "untracked" is left out of the
 * tracks API's replies. ApiUrls.pointAt(baseUrl) points the app at it.
 */
package com.alroza.musicvideoapp.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StandInServer implements HttpHandler {
	static final String CATALOGUE = "stubs/com/alroza/musicvideoapp/standin/catalogue.json";
	public final String baseUrl;
	private final HttpServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final JSONObject cat;

	private StandInServer(int port) throws IOException, JSONException {
		cat = new JSONObject(new String(Files.readAllBytes(Paths.get(CATALOGUE)), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.setExecutor(executor);
		server.start();
		baseUrl = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
	}

	/** Starts on the loopback address; port 0 takes a free one. */
	public static StandInServer start(int port) throws IOException, JSONException {
		return new StandInServer(port);
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	public static void main(String[] args) throws Exception {
		System.out.println("Stand-in server at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		int status = 200;
		String type = "application/json; charset=utf-8";
		byte[] body;
		try {
			String host = ex.getRequestHeaders().getFirst("Host");
			// Links in replies are built from the request's Host header, so media and image URLs
			// point back at whatever address the client used; baseUrl is only the fallback.
			String base = host == null ? baseUrl : "http://" + host + "/";
			String p = ex.getRequestURI().getPath().substring(1);
			String[] s = p.split("/");
			if (p.startsWith("media/") || p.startsWith("tracks/")) {
				type = "audio/mpeg";
				// Audio is never a real recording. Any media/ or tracks/ path gets silent frames
				// lasting as long as the song named by its second segment, so both
				// "media/<id>.mp3" and "tracks/<id>/stream" resolve, and an unknown id gives 404.
				body = mp3(find("songs", s[1].replace(".mp3", "")).getInt("ms"));
			} else if (p.startsWith("img/") || p.startsWith("i/")) {
				type = "image/png";
				// Every image path gets a one-colour 16 by 16 PNG, whatever size its name gives.
				// The colour comes from the path's hash; the masks clear one bit and set another
				// in each byte, so every channel lies between 0x40 and 0xDF.
				body = png(p.hashCode() & 0x9F9F9F | 0x404040);
			} else if (p.equals("watch")) {
				// The watch page: the video's song title over its thumbnail and its audio.
				type = "text/html; charset=utf-8";
				JSONObject song = find("songs", find("videos", params(ex).get("v")).getString("song"));
				body = ("<html><body><h3>" + song.getString("name") + "</h3><img src=\"" + base + "i/" + params(ex).get("v")
						+ "/0.jpg\"><audio controls src=\"" + base + "media/" + song.getString("id") + ".mp3\"></audio></body></html>")
						.getBytes(StandardCharsets.UTF_8);
			} else {
				body = json(p, s, params(ex), base).toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (NoSuchElementException e) {
			status = 404;
			body = ("not found: " + e.getMessage()).getBytes(StandardCharsets.UTF_8);
		} catch (Exception e) {
			status = 500;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private Object json(String p, String[] s, Map<String, String> q, String base) throws JSONException {
		if (p.equals("services/videoservices.php") && "getTop".equals(q.get("action"))) {
			List<JSONObject> top = byViews(region(q.get("idNation"), "videos", "videos"), "views");
			JSONArray rows = new JSONArray();
			for (JSONObject v : page(top, num(q, "startIndex", 0), num(q, "numberRows", 20))) {
				rows.put(o("video", topVideo(v, base)));
			}
			return encode(o("top", rows));
		}
		if (p.equals("services/otherapps.php") && "getOtherApps".equals(q.get("action"))) {
			List<JSONObject> apps = list("apps");
			apps.sort(Comparator.comparingInt(a -> a.optInt("orderDisplay")));
			JSONArray rows = new JSONArray();
			for (JSONObject a : apps) {
				rows.put(o("app", new JSONObject(a.toString()).put("linkIcon", base + "img/app/" + a.getString("appId") + ".png")));
			}
			return encode(o("otherapps", rows));
		}
		if (p.startsWith("feeds/api/")) {
			return gdata(s, q, base);
		}
		if (s.length > 4 && s[1].equals("rss") && s[3].startsWith("limit=")) {
			return chart(s, base);
		}
		if (p.equals("lookup")) {
			return lookup(q, base);
		}
		if (p.equals("search")) {
			boolean albums = "album".equals(q.get("entity"));
			JSONArray rows = new JSONArray();
			for (JSONObject x : page(matching(albums ? "albums" : "songs", q.get("term")), 0, num(q, "limit", 50))) {
				rows.put(albums ? albumRow(x, base) : trackRow(x, base));
			}
			return o("resultCount", rows.length(), "results", rows);
		}
		if (p.equals("tracks.json")) {
			JSONArray rows = new JSONArray();
			for (JSONObject x : page(matching("songs", q.get("q")), num(q, "offset", 0), num(q, "limit", 50))) {
				if (!x.optBoolean("untracked")) {
					rows.put(track(x, base));
				}
			}
			return rows;
		}
		// A request that no branch above serves is answered with 404 by handle.
		throw new NoSuchElementException(p);
	}

	// ---- video feed API ----

	private JSONObject gdata(String[] s, Map<String, String> q, String base) throws JSONException {
		String kind = s[2];
		List<JSONObject> items;
		if (kind.equals("users") && s.length > 3) {
			return o("entry", channel(artist(s[s.length - 1]), base, false));
		} else if (kind.equals("videos") && s.length == 4) {
			return o("entry", video(find("videos", s[3]), base));
		} else if (kind.equals("videos") && s.length == 5 && s[4].equals("comments")) {
			items = new ArrayList<JSONObject>();
			JSONArray all = find("videos", s[3]).getJSONArray("comments");
			for (int i = 0; i < all.length(); i++) {
				items.add(all.getJSONObject(i));
			}
		} else if (kind.equals("videos") && s.length == 3) {
			items = matching("videos", q.get("q"));
			if (q.containsKey("author")) {
				String key = q.get("author");
				items.removeIf(v -> !matchesArtist(owner(v), key));
			}
		} else if (kind.equals("standardfeeds") && s.length == 5 && s[4].equals("most_popular_Music")) {
			items = byViews(region(s[3], "videos", "videos"), "this_week".equals(q.get("time")) ? "week" : "views");
		} else if (kind.equals("channelstandardfeeds") && s.length == 5 && s[4].matches("most_(viewed|subscribed)_Musicians")) {
			items = region(s[3], "channels", "artists");
			String key = s[4].startsWith("most_subscribed") ? "subscribers" : "this_week".equals(q.get("time")) ? "week" : "views";
			items.sort(Comparator.comparingLong(a -> -channelStat(a, key)));
		} else {
			throw new NoSuchElementException(kind);
		}
		// start-index counts from 1 and is raised to at least 1, so start-index=1, 0 and a missing
		// value all begin at the first item.
		int start = Math.max(num(q, "start-index", 1), 1), max = num(q, "max-results", 25);
		JSONArray entries = new JSONArray();
		for (JSONObject x : page(items, start - 1, max)) {
			entries.put(kind.equals("channelstandardfeeds") ? channel(x, base, true) : s.length == 5 && kind.equals("videos") ? comment(x, base) : video(x, base));
		}
		return o("feed", o("openSearch$totalResults", t(items.size()), "openSearch$startIndex", t(start), "openSearch$itemsPerPage", t(max), "entry", entries));
	}

	private JSONObject video(JSONObject v, String base) throws JSONException {
		JSONObject song = find("songs", v.getString("song"));
		JSONObject a = owner(v);
		String id = v.getString("id");
		return o("id", t("tag:youtube.com,2008:video:" + id),
				"title", t(title(v)),
				"author", new JSONArray().put(author(a, base)),
				"media$group", o("media$thumbnail", thumbs(base + "img/" + id), "yt$duration", o("seconds", String.valueOf(song.getInt("ms") / 1000)),
						"yt$uploaded", t(v.getString("uploaded")), "yt$videoid", t(id)),
				"gd$rating", o("average", v.getString("rating"), "numRaters", String.valueOf(v.getInt("raters"))),
				"yt$statistics", o("viewCount", String.valueOf(v.getLong("views"))),
				"gd$comments", o("gd$feedLink", o("href", base + "feeds/api/videos/" + id + "/comments?v=2", "countHint", v.getJSONArray("comments").length())));
	}

	private JSONObject topVideo(JSONObject v, String base) throws JSONException {
		String id = v.getString("id"), image = base + "img/" + id + "/1.png";
		return o("idVideo", id, "name", title(v), "author", image, "linkImage", image,
				"duration", find("songs", v.getString("song")).getInt("ms") / 1000, "numberView", String.valueOf(v.getLong("views")),
				"numberRate", String.valueOf(v.getInt("raters")), "rate", v.getString("rating"), "channel", owner(v).getString("name"),
				"linkComment", base + "feeds/api/videos/" + id + "/comments", "linkVideo", base + "feeds/api/videos/" + id);
	}

	private String title(JSONObject v) {
		return owner(v).optString("name") + " - " + find("songs", v.optString("song")).optString("name");
	}

	private JSONObject comment(JSONObject c, String base) throws JSONException {
		String user = c.getString("user");
		return o("content", t(c.getString("text")), "updated", t(c.getString("at")), "published", t(c.getString("at")),
				"author", new JSONArray().put(o("name", t(user), "uri", t(base + "feeds/api/users/" + user), "yt$userId", t(user))));
	}

	private JSONObject channel(JSONObject a, String base, boolean inFeed) throws JSONException {
		String uid = a.getString("uid"), updated = "2013-01-01T00:00:00.000Z";
		int comments = 0;
		List<JSONObject> videos = videosOf(a);
		for (JSONObject v : videos) {
			comments += v.getJSONArray("comments").length();
			updated = v.getString("uploaded").compareTo(updated) > 0 ? v.getString("uploaded") : updated;
		}
		JSONObject stats = o("commentCount", String.valueOf(comments), "subscriberCount", String.valueOf(a.getLong("subscribers")),
				inFeed ? "totalUploadViewCount" : "totalUploadViews", String.valueOf(channelStat(a, "views")),
				"videoCount", String.valueOf(videos.size()), "viewCount", String.valueOf(a.getLong("views")));
		JSONObject e = o("updated", t(updated), "title", t(a.getString("name")), "author", new JSONArray().put(author(a, base)),
				"yt$channelId", t("UC" + uid), "yt$username", t(a.getString("user")),
				"link", new JSONArray().put(o("rel", "alternate", "href", base + "channel/UC" + uid)));
		if (inFeed) {
			return e.put("yt$channelStatistics", stats).put("media$group", o("media$thumbnail", thumbs(base + "img/" + uid)));
		}
		return e.put("yt$statistics", stats).put("media$thumbnail", o("url", base + "img/s88-c/" + uid + ".png"));
	}

	private JSONObject author(JSONObject a, String base) throws JSONException {
		return o("name", t(a.getString("name")), "uri", t(base + "feeds/api/users/" + a.getString("user")), "yt$userId", t(a.getString("uid")));
	}

	private static JSONArray thumbs(String prefix) throws JSONException {
		return new JSONArray().put(o("url", prefix + "/0.png")).put(o("url", prefix + "/1.png")).put(o("url", prefix + "/2.png"));
	}

	// ---- chart and search API ----

	private JSONObject chart(String[] s, String base) throws JSONException {
		boolean songs = s[2].equals("topsongs");
		if (!songs && !s[2].equals("topalbums")) {
			throw new NoSuchElementException(s[2]);
		}
		String genre = s[4].startsWith("genre=") ? s[4].substring(6) : null;
		List<JSONObject> items = region(s[0], songs ? "songs" : "albums", songs ? "songs" : "albums");
		if (genre != null) {
			items.removeIf(x -> !(songs ? album(x) : x).optString("genre").equals(genre));
		}
		JSONArray entries = new JSONArray();
		for (JSONObject x : page(items, 0, Integer.parseInt(s[3].substring(6)))) {
			entries.put(songs ? rssSong(x, base) : rssAlbum(x, base));
		}
		return o("feed", o("title", l("Top " + (songs ? "Songs" : "Albums")), "entry", entries));
	}

	private JSONObject rssSong(JSONObject song, String base) throws JSONException {
		JSONObject al = album(song);
		String id = song.getString("id"), link = base + "album/id" + al.getString("id") + "?i=" + id + "&uo=2";
		return rss(al, base).put("im:name", l(song.getString("name")))
				.put("link", new JSONArray().put(o("attributes", o("rel", "alternate", "href", link)))
						.put(o("im:duration", l(String.valueOf(song.getInt("ms"))), "attributes", o("rel", "enclosure", "type", "audio/mpeg", "href", base + "media/" + id + ".mp3"))))
				.put("id", o("label", link, "attributes", o("im:id", id)));
	}

	private JSONObject rssAlbum(JSONObject al, String base) throws JSONException {
		String link = base + "album/id" + al.getString("id") + "?uo=2";
		return rss(al, base).put("im:name", l(al.getString("name"))).put("im:itemCount", l(String.valueOf(songsOf(al).size())))
				.put("link", o("attributes", o("rel", "alternate", "href", link)))
				.put("id", o("label", link, "attributes", o("im:id", al.getString("id"))));
	}

	private JSONObject rss(JSONObject al, String base) throws JSONException {
		JSONObject a = find("artists", al.getString("artist")), g = find("genres", al.getString("genre"));
		String art = base + "img/" + al.getString("id"), day = al.getString("released");
		return o("im:image", new JSONArray().put(l(art + "/55x55.png")).put(l(art + "/60x60.png")).put(l(art + "/170x170.png")),
				"im:artist", o("label", a.getString("name"), "attributes", o("href", base + "artist/id" + a.getString("id") + "?uo=2")),
				"im:releaseDate", o("label", day + "T00:00:00-07:00", "attributes", o("label", LocalDate.parse(day).format(DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.US)))),
				"category", o("attributes", o("im:id", g.getString("id"), "label", g.getString("name"))));
	}

	private JSONObject lookup(Map<String, String> q, String base) throws JSONException {
		String id = String.valueOf(q.get("id"));
		boolean albums = "album".equals(q.get("entity"));
		List<JSONObject> related = new ArrayList<JSONObject>();
		JSONArray rows = new JSONArray();
		if (opt("artists", id) != null) {
			rows.put(artistRow(find("artists", id), base));
			for (JSONObject al : list("albums")) {
				if (al.getString("artist").equals(id)) {
					related.addAll(albums ? List.of(al) : songsOf(al));
				}
			}
		} else if (opt("albums", id) != null) {
			rows.put(albumRow(find("albums", id), base));
			related = albums ? related : songsOf(find("albums", id));
		} else {
			rows.put(trackRow(find("songs", id), base));
		}
		if ("recent".equals(q.get("sort"))) {
			related.sort(Comparator.comparing((JSONObject x) -> (x.has("album") ? album(x) : x).optString("released")).reversed());
		}
		for (JSONObject x : page(related, 0, num(q, "limit", 50))) {
			rows.put(albums ? albumRow(x, base) : trackRow(x, base));
		}
		return o("resultCount", rows.length(), "results", rows);
	}

	private JSONObject artistRow(JSONObject a, String base) throws JSONException {
		String id = a.getString("id");
		return o("wrapperType", "artist", "artistType", "Artist", "artistName", a.getString("name"), "artistLinkUrl", base + "artist/id" + id + "?uo=4",
				"artistId", id, "primaryGenreName", find("genres", a.getString("genre")).getString("name"), "primaryGenreId", a.getString("genre"));
	}

	private JSONObject albumRow(JSONObject al, String base) throws JSONException {
		JSONObject a = find("artists", al.getString("artist"));
		String id = al.getString("id");
		return o("wrapperType", "collection", "collectionType", "Album", "artistId", a.getString("id"), "collectionId", id,
				"artistName", a.getString("name"), "collectionName", al.getString("name"), "collectionViewUrl", base + "album/id" + id + "?uo=4",
				"artworkUrl100", base + "img/" + id + "/100x100-75.png", "trackCount", songsOf(al).size(),
				"releaseDate", al.getString("released") + "T07:00:00Z", "primaryGenreName", find("genres", al.getString("genre")).getString("name"));
	}

	private JSONObject trackRow(JSONObject song, String base) throws JSONException {
		JSONObject al = album(song);
		String id = song.getString("id");
		return albumRow(al, base).put("wrapperType", "track").put("kind", "song").put("trackId", id).put("trackName", song.getString("name"))
				.put("trackViewUrl", base + "album/id" + al.getString("id") + "?i=" + id + "&uo=4").put("previewUrl", base + "media/" + id + ".mp3")
				.put("trackTimeMillis", song.getInt("ms"));
	}

	// ---- tracks API ----

	private JSONObject track(JSONObject song, String base) throws JSONException {
		JSONObject al = album(song), a = find("artists", al.getString("artist"));
		String id = song.getString("id");
		return o("kind", "track", "id", id, "title", song.getString("name"), "duration", song.getInt("ms"),
				"genre", find("genres", al.getString("genre")).getString("name"), "created_at", al.getString("released").replace('-', '/') + " 00:00:00 +0000",
				"artwork_url", base + "img/" + al.getString("id") + "/large.png", "stream_url", base + "tracks/" + id + "/stream",
				"permalink_url", base + a.getString("user") + "/" + song.getString("name").toLowerCase(Locale.US).replace(' ', '-'),
				"streamable", true, "downloadable", true, "user", o("username", a.getString("name")));
	}

	// ---- catalogue ----

	private List<JSONObject> list(String name) {
		List<JSONObject> all = new ArrayList<JSONObject>();
		JSONArray arr = cat.optJSONArray(name);
		for (int i = 0; i < arr.length(); i++) {
			all.add(arr.optJSONObject(i));
		}
		return all;
	}

	private JSONObject opt(String name, String id) {
		for (JSONObject x : list(name)) {
			if (x.optString("id").equals(id)) {
				return x;
			}
		}
		return null;
	}

	private JSONObject find(String name, String id) {
		JSONObject x = opt(name, id);
		if (x == null) {
			throw new NoSuchElementException(name + " " + id);
		}
		return x;
	}

	private JSONObject album(JSONObject song) {
		return find("albums", song.optString("album"));
	}

	private JSONObject owner(JSONObject video) {
		return find("artists", album(find("songs", video.optString("song"))).optString("artist"));
	}

	/** An artist by id, user name, user id, or channel id ("UC" + user id). */
	private JSONObject artist(String key) {
		for (JSONObject a : list("artists")) {
			if (matchesArtist(a, key) || ("UC" + a.optString("uid")).equals(key)) {
				return a;
			}
		}
		throw new NoSuchElementException("artist " + key);
	}

	private static boolean matchesArtist(JSONObject a, String key) {
		return a.optString("id").equals(key) || a.optString("user").equalsIgnoreCase(key) || a.optString("uid").equals(key)
				|| a.optString("name").equalsIgnoreCase(key);
	}

	private List<JSONObject> songsOf(JSONObject al) {
		List<JSONObject> songs = list("songs");
		songs.removeIf(x -> !x.optString("album").equals(al.optString("id")));
		return songs;
	}

	private List<JSONObject> videosOf(JSONObject a) {
		List<JSONObject> videos = list("videos");
		videos.removeIf(v -> !owner(v).optString("id").equals(a.optString("id")));
		return videos;
	}

	private long channelStat(JSONObject a, String key) {
		long sum = 0;
		for (JSONObject v : videosOf(a)) {
			sum += v.optLong(key);
		}
		return key.equals("subscribers") ? a.optLong(key) : sum;
	}

	/** The items a region lists under kind, in its order; an unknown region has none. */
	private List<JSONObject> region(String code, String kind, String name) {
		List<JSONObject> items = new ArrayList<JSONObject>();
		JSONObject r = cat.optJSONObject("regions").optJSONObject(String.valueOf(code).toUpperCase(Locale.US));
		JSONArray ids = r == null ? new JSONArray() : r.optJSONArray(kind);
		for (int i = 0; i < ids.length(); i++) {
			items.add(find(name, ids.optString(i)));
		}
		return items;
	}

	private static List<JSONObject> byViews(List<JSONObject> videos, String key) {
		videos.sort(Comparator.comparingLong(v -> -v.optLong(key)));
		return videos;
	}

	/** The items whose title and artist hold every word of the term ("+" counts as a space). */
	private List<JSONObject> matching(String name, String term) {
		List<JSONObject> items = list(name);
		// Each word is a plain substring test on lower-cased text, so "Night+Bus" needs both
		// "night" and "bus". A missing or blank term keeps every item.
		String[] words = term == null ? new String[0] : term.toLowerCase(Locale.US).trim().split("[\\s+]+");
		items.removeIf(x -> {
			JSONObject song = name.equals("videos") ? find("songs", x.optString("song")) : x;
			JSONObject al = name.equals("albums") ? x : album(song);
			JSONObject a = find("artists", al.optString("artist"));
			String text = (song.optString("name") + " " + a.optString("name")).toLowerCase(Locale.US);
			for (String w : words) {
				if (!text.contains(w)) {
					return true;
				}
			}
			return false;
		});
		return items;
	}

	private static List<JSONObject> page(List<JSONObject> items, int from, int count) {
		int start = Math.min(Math.max(from, 0), items.size());
		// Out-of-range values are clamped rather than rejected: a start past the end, or a
		// negative count, gives an empty page.
		return items.subList(start, Math.min(items.size(), start + Math.max(count, 0)));
	}

	// ---- encoding and media ----

	private static Map<String, String> params(HttpExchange ex) throws IOException {
		String query = ex.getRequestURI().getRawQuery();
		String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> q = new HashMap<String, String>();
		for (String part : ((query == null ? "" : query) + "&" + form).split("&")) {
			int i = part.indexOf('=');
			if (i > 0) {
				q.put(URLDecoder.decode(part.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(part.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
		return q;
	}

	private static int num(Map<String, String> q, String key, int otherwise) {
		try {
			return Integer.parseInt(q.get(key));
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** The own service's form: Base64 of the UTF-8 JSON. */
	private static String encode(JSONObject json) {
		return Base64.getEncoder().encodeToString(json.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static JSONObject o(Object... keysAndValues) throws JSONException {
		JSONObject json = new JSONObject();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			json.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return json;
	}

	private static JSONObject t(Object value) throws JSONException {
		return o("$t", value);
	}

	private static JSONObject l(String label) throws JSONException {
		return o("label", label);
	}

	/** Silent MPEG-1 Layer III frames (32 kbit/s, 32 kHz, mono, 144 bytes each) lasting ms. */
	static byte[] mp3(int ms) {
		// Each frame covers 1152 samples at 32 kHz, so ms * 32 / 1152 is the frame count. For
		// example, 200000 ms gives 5556 frames and 800064 bytes, and 0 ms gives an empty body.
		// Only each frame's first 4 bytes are set.
		byte[] b = new byte[(int) Math.ceil(ms * 32.0 / 1152) * 144];
		for (int i = 0; i < b.length; i += 144) {
			b[i] = (byte) 0xFF;
			b[i + 1] = (byte) 0xFB;
			b[i + 2] = 0x18;
			b[i + 3] = (byte) 0xC0;
		}
		return b;
	}

	/** A 16 by 16 PNG of one colour. */
	static byte[] png(int rgb) throws IOException {
		int n = 16;
		byte[] rows = new byte[n * (1 + 3 * n)];
		for (int i = 0; i < rows.length; i++) {
			int x = i % (1 + 3 * n);
			rows[i] = x == 0 ? 0 : (byte) (rgb >> (16 - 8 * ((x - 1) % 3)));
		}
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
			d.write(rows);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(n).putInt(n).put((byte) 8).put((byte) 2).array());
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] name = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(data);
		out.write(ByteBuffer.allocate(4).putInt(data.length).array());
		out.write(name);
		out.write(data);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}
