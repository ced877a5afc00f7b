/*
 * Stand-in for the Meltedex tournament server, which can't be had here. A small working
 * replacement on a localhost port: it reads its apps and tournaments from a JSON data file
 * (stubs/tournament-server.json), decrypts each request with the app's secret, keeps users,
 * participations, verifications and scores in memory, and computes every answer from them.
 * Verification mails are written to the server's log as links; opening a link verifies the
 * address. It also serves the SDK's images as solid placeholder PNGs and answers the geo lookups.
 */
package tournamentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TournamentServer {

	private static final long MINUTE = 60 * 1000L;
	private static final long DAY = 24 * 60 * MINUTE;

	private final HttpServer http;
	private final JSONObject data;
	private final long startedAt = System.currentTimeMillis();
	private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
	private final Map<String, JSONObject> accounts = new HashMap<String, JSONObject>();
	/** tournament id, then user id, to the participant: email, country, scores, best rank */
	private final Map<String, Map<String, Participant>> participants = new HashMap<String, Map<String, Participant>>();
	private final Map<String, Integer> laterClicks = new HashMap<String, Integer>();
	private final Set<String> verifiedEmails = new HashSet<String>();
	private final Map<String, String> verificationTokens = new HashMap<String, String>();

	private static class Participant {
		String email;
		String country;
		List<long[]> scores = new ArrayList<long[]>();
		int bestRank;

		int best() {
			int best = 0;
			for (long[] s : scores) {
				best = Math.max(best, (int) s[0]);
			}
			return best;
		}
	}

	public TournamentServer(Path dataFile, int port) throws IOException, JSONException {
		data = new JSONObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
	}

	public void start() {
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	/** The address the SDK's ApplicationConstant.baseUrl is pointed at. */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** The requests handled, one line each, and the verification mails sent. */
	public List<String> log() {
		synchronized (log) {
			return new ArrayList<String>(log);
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			if ("GET".equals(exchange.getRequestMethod())) {
				get(exchange, path);
				return;
			}
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String answer = post(path.substring(1), new JSONObject(body)).toString();
			log("POST " + path + " -> " + answer);
			send(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			log(exchange.getRequestMethod() + " " + path + " failed: " + e);
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private void log(String line) {
		log.add(line);
	}

	private void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private void get(HttpExchange exchange, String path) throws Exception {
		JSONObject geo = data.getJSONObject("geo");
		String query = exchange.getRequestURI().getQuery();
		String text;
		if (path.endsWith(".png")) {
			log("GET " + path);
			send(exchange, 200, "image/png", placeholder(path));
			return;
		} else if (path.equals("/geoip")) {
			text = new JSONObject().put("country_code", geo.getString("country")).put("city", geo.getString("city")).toString();
		} else if (path.equals("/location")) {
			text = new JSONObject().put("countryCode", geo.getString("country")).put("city", geo.getString("city")).toString();
		} else if (path.equals("/verify") && query != null && query.startsWith("token=")) {
			String email;
			synchronized (this) {
				email = verificationTokens.remove(query.substring(6));
				if (email != null) {
					verifiedEmails.add(email);
				}
			}
			text = email == null ? "unknown link" : email + " verified";
		} else {
			log("GET " + path + " -> 404");
			send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		log("GET " + path + " -> " + text);
		send(exchange, 200, "application/json", text.getBytes(StandardCharsets.UTF_8));
	}

	/** One solid disc a picture, its colour taken from the file's name. */
	private static byte[] placeholder(String path) throws IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.7f, 0.9f));
		g.fillOval(2, 2, 60, 60);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private synchronized JSONObject post(String endpoint, JSONObject request) throws Exception {
		JSONObject app = findApp(request.optString("application_id"));
		if (app == null) {
			return error("Unknown application");
		}
		JSONObject d;
		try {
			d = new JSONObject(decrypt(app.getString("secret"), request.getString("data")));
		} catch (Exception e) {
			return error("Request can not be decrypted");
		}
		String user = d.optString("user_id");
		switch (endpoint) {
		case "init":
			return init(app);
		case "save_user_info":
			accounts.put(user, d.getJSONObject("accounts"));
			return ok();
		case "get_tournament_info":
			return tournaments(app);
		case "get_user_stats":
			return stats(app, d.optString("tournament_id"), user);
		case "participate":
			return participate(d, user);
		case "participate_later":
			String tid = d.optString("tournament_id");
			laterClicks.put(tid, laterClicks.containsKey(tid) ? laterClicks.get(tid) + 1 : 1);
			return ok();
		case "check_user":
			return ok().put("is_verified", verifiedEmails.contains(d.optString("email")));
		case "resend_verification":
			mail(d.getString("email"));
			return ok();
		case "save_score":
			return saveScore(app, d, user);
		default:
			return error("Unknown request " + endpoint);
		}
	}

	private JSONObject findApp(String id) throws JSONException {
		JSONArray apps = data.getJSONArray("apps");
		for (int i = 0; i < apps.length(); i++) {
			if (apps.getJSONObject(i).getString("id").equals(id)) {
				return apps.getJSONObject(i);
			}
		}
		return null;
	}

	private String decrypt(String secret, String encrypted) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secret.getBytes("utf-8"), 0, 32, "AES"),
				new IvParameterSpec(data.getString("iv").getBytes("utf-8"), 0, 16));
		return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
	}

	private static JSONObject ok() throws JSONException {
		return new JSONObject().put("result", true);
	}

	private static JSONObject error(String message) throws JSONException {
		return new JSONObject().put("result", false).put("error", message);
	}

	private JSONObject init(JSONObject app) throws JSONException {
		JSONArray location = new JSONArray().put(new JSONObject().put("url", url() + "/location")
				.put("country", "countryCode").put("city", "city"));
		return ok().put("boolean_post", app.getBoolean("boolean_post"))
				.put("meltedex_app_url", url() + "/apps/" + app.getString("id"))
				.put("app_icon_url", url() + "/uploads/app_icons/" + app.getString("id") + ".png")
				.put("app_name", app.getString("name"))
				.put("is_app_portrait", app.getBoolean("is_app_portrait"))
				.put("currency", app.getString("currency"))
				.put("location_config", location.toString())
				.put("min_sdk_version_supported", app.getString("min_sdk_version"));
	}

	private static String time(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).format(new Date(millis));
	}

	private long start(JSONObject t) throws JSONException {
		return startedAt + t.getLong("start_minutes") * MINUTE;
	}

	private long end(JSONObject t) throws JSONException {
		return startedAt + t.getLong("end_minutes") * MINUTE;
	}

	/** 1 upcoming, 2 live, 3 finished */
	private int state(JSONObject t, long now) throws JSONException {
		return now < start(t) ? 1 : now < end(t) ? 2 : 3;
	}

	private JSONObject tournament(JSONObject app, String id) throws JSONException {
		JSONArray all = app.getJSONArray("tournaments");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString("id").equals(id)) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}

	private JSONObject tournaments(JSONObject app) throws JSONException {
		long now = System.currentTimeMillis();
		JSONArray list = new JSONArray();
		JSONArray all = app.getJSONArray("tournaments");
		for (int i = 0; i < all.length(); i++) {
			JSONObject t = all.getJSONObject(i);
			list.put(new JSONObject().put("tournament_id", t.getString("id"))
					.put("tournament_name", t.getString("name"))
					.put("start_dt", time(start(t)))
					.put("end_dt", time(end(t)))
					.put("total_prize", t.getString("prize"))
					.put("tournament_page_link", url() + "/leaderboard/" + t.getString("id"))
					.put("tournament_rules_link", url() + "/rules/" + t.getString("id"))
					.put("state", String.valueOf(state(t, now)))
					.put("targeted_region", t.getJSONArray("regions"))
					.put("tournament_colour_code", t.getString("colour"))
					.put("tournament_bg_colour_code", t.getString("bg_colour"))
					.put("prize_distribution", t.getJSONArray("prize_distribution").toString()));
		}
		return ok().put("is_test", app.getBoolean("is_test")).put("server_time", time(now)).put("tournaments", list);
	}

	private Map<String, Participant> participantsOf(String tid) {
		if (!participants.containsKey(tid)) {
			participants.put(tid, new HashMap<String, Participant>());
		}
		return participants.get(tid);
	}

	/** 1 + the participants whose best score beats this one; 0 before any score. */
	private int rank(String tid, Participant p) {
		if (p.scores.isEmpty()) {
			return 0;
		}
		int rank = 1;
		for (Participant other : participantsOf(tid).values()) {
			if (other.best() > p.best()) {
				rank++;
			}
		}
		return rank;
	}

	private JSONObject stats(JSONObject app, String tid, String user) throws JSONException {
		JSONObject t = tournament(app, tid);
		if (t == null) {
			return error("Unknown tournament");
		}
		long now = System.currentTimeMillis();
		Map<String, Participant> all = participantsOf(tid);
		Participant p = all.get(user);
		int inCountry = 0;
		for (Participant other : all.values()) {
			if (p != null && other.country != null && other.country.equals(p.country)) {
				inCountry++;
			}
		}
		JSONObject answer = ok().put("tournament_id", tid)
				.put("starts_in", String.valueOf((start(t) - now) / 1000))
				.put("ends_in", String.valueOf((end(t) - now) / 1000))
				.put("no_of_participants", all.size())
				.put("no_of_participants_country", inCountry)
				.put("has_participated", p != null);
		if (p == null) {
			return answer;
		}
		int postsToday = 0;
		for (long[] s : p.scores) {
			if (s[1] > now - DAY) {
				postsToday++;
			}
		}
		return answer.put("email", p.email).put("is_verified", verifiedEmails.contains(p.email))
				.put("is_test", app.getBoolean("is_test")).put("best_score", p.best())
				.put("rank", rank(tid, p)).put("best_rank", p.bestRank)
				.put("total_score_posts", p.scores.size()).put("total_score_posts_day", postsToday);
	}

	private void mail(String email) {
		String token = UUID.randomUUID().toString();
		verificationTokens.put(token, email);
		log("MAIL to " + email + ": verify at " + url() + "/verify?token=" + token);
	}

	private JSONObject participate(JSONObject d, String user) throws JSONException {
		String email = d.getString("email");
		if (d.optBoolean("is_from_accoount")) {
			verifiedEmails.add(email);
		}
		Map<String, Participant> all = participantsOf(d.getString("tournament_id"));
		Participant p = all.get(user);
		boolean verified = verifiedEmails.contains(email);
		if (p != null && email.equals(p.email)) {
			return error("Already Participated").put("is_verified", verified);
		}
		if (p == null) {
			p = new Participant();
			all.put(user, p);
		}
		p.email = email;
		p.country = d.optString("country_code", null);
		if (!verified) {
			mail(email);
		}
		return ok().put("is_verified", verified);
	}

	private JSONObject saveScore(JSONObject app, JSONObject d, String user) throws JSONException {
		long now = System.currentTimeMillis();
		int score = Integer.parseInt(d.getString("score"));
		String tid = d.optString("tournament_id", null);
		JSONObject t = tid == null ? null : tournament(app, tid);
		if (t != null && state(t, now) == 3) {
			return error("Tournament has ended");
		}
		Participant p = t == null ? null : participantsOf(tid).get(user);
		if (p == null || state(t, now) != 2) {
			return ok().put("hasParticipated", p != null).put("score", score).put("best_score", score)
					.put("is_new_best_score", false);
		}
		int best = p.best();
		p.scores.add(new long[] { score, now });
		int rank = rank(tid, p);
		p.bestRank = p.bestRank == 0 ? rank : Math.min(p.bestRank, rank);
		return ok().put("hasParticipated", true).put("score", score).put("best_score", p.best())
				.put("is_new_best_score", score > best);
	}
}
