/*
 * Stand-in for the ad server (not the real service). request.php decodes the Base64 JSON of its
 * "p" parameter and answers, as Base64 JSON, with the campaigns that stubs/ads/campaigns.json
 * lists for the request's appid and adtype. It also serves the campaigns' creatives (solid
 * images drawn per request), landing pages and APK downloads, and records tracking hits.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdHandler implements HttpHandler {

	/**
	 * Paths of the tracking URLs requested so far, in order. The list is kept in the system
	 * properties, since each Robolectric sandbox loads this class anew but the server runs once.
	 */
	@SuppressWarnings("unchecked")
	public static List<String> tracked() {
		synchronized (System.getProperties()) {
			Object list = System.getProperties().get("stub.tracked");
			if (list == null) {
				list = new CopyOnWriteArrayList<String>();
				System.getProperties().put("stub.tracked", list);
			}
			return (List<String>) list;
		}
	}

	static void register(HttpServer server) {
		AdHandler handler = new AdHandler();
		for (String path : new String[] { "/request.php", "/creative/", "/landing/", "/apk/", "/track/" }) {
			server.createContext(path, handler);
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		try {
			if (path.equals("/request.php")) {
				byte[] body = Base64.getEncoder().encode(answer(StubServer.query(exchange).get("p")).toString().getBytes(StandardCharsets.UTF_8));
				StubServer.reply(exchange, 200, "text/plain", body);
			} else if (path.startsWith("/creative/")) {
				String format = name.endsWith(".gif") ? "gif" : "png";
				StubServer.reply(exchange, 200, "image/" + format, image(name, format));
			} else if (path.startsWith("/landing/")) {
				String page = "<html><body><h1>Campaign " + name + "</h1></body></html>";
				StubServer.reply(exchange, 200, "text/html", page.getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/apk/")) {
				StubServer.reply(exchange, 200, "application/vnd.android.package-archive", apk(name));
			} else {
				tracked().add(path);
				StubServer.reply(exchange, 200, "text/plain", new byte[0]);
			}
		} catch (Exception e) {
			StubServer.reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The reply to one ad request: its campaigns, or a status that says why there are none. */
	static JSONObject answer(String encodedRequest) throws Exception {
		JSONObject reply = new JSONObject();
		JSONObject request;
		try {
			request = new JSONObject(new String(Base64.getDecoder().decode(encodedRequest), StandardCharsets.UTF_8));
		} catch (Exception e) {
			return reply.put("status", 400).put("msg", "bad request");
		}
		JSONObject apps = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/ads/campaigns.json")), StandardCharsets.UTF_8)).getJSONObject("apps");
		JSONObject app = apps.optJSONObject(request.optString("appid"));
		if (app == null) {
			return reply.put("status", 403).put("msg", "unknown appid");
		}
		String adType = request.optString("adtype");
		JSONArray campaigns = app.optJSONArray(adType);
		JSONObject data = new JSONObject().put("campaigns", campaigns == null ? new JSONArray() : campaigns);
		return reply.put("status", 200).put("msg", "ok").put("adtype", adType).put("data", data);
	}

	/** A solid image whose colour follows the file name, so each campaign's creative differs. */
	static byte[] image(String name, String format) throws IOException {
		BufferedImage img = new BufferedImage(320, 50, format.equals("gif") ? BufferedImage.TYPE_BYTE_INDEXED : BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D graphics = img.createGraphics();
		graphics.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.9f));
		graphics.fillRect(0, 0, 320, 50);
		graphics.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, format, out);
		return out.toByteArray();
	}

	/** A placeholder archive in the shape of an APK; the installer is never really run. */
	static byte[] apk(String name) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		zip.putNextEntry(new ZipEntry("assets/" + name + ".txt"));
		zip.write(new byte[64 * 1024]);
		zip.closeEntry();
		zip.close();
		return out.toByteArray();
	}
}
