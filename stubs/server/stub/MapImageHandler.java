/*
 * Stand-in for the static map and weather icon images (not the real services): plain PNGs made
 * in code. A static map is one colour at the asked size, with a yellow dot for each marker point
 * placed around the centre at the asked zoom; a weather icon is one colour per kind of weather
 * code (sun, cloud, rain).
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;

final class MapImageHandler implements HttpHandler {

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		BufferedImage image;
		if (path.endsWith("/staticmap")) {
			image = map(StubServer.query(exchange));
		} else {
			// Icons are named by weather code, e.g. 113.png.
			int code = Integer.parseInt(path.substring(path.lastIndexOf('/') + 1).replace(".png", ""));
			image = plain(64, 64, code >= 176 ? new Color(0x3b6fd4) : code >= 116 ? Color.LIGHT_GRAY : new Color(0xf5c518));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		StubServer.reply(exchange, 200, "image/png", out.toByteArray());
	}

	private static BufferedImage map(Map<String, String> query) {
		String[] size = query.get("size").split("x");
		int width = Integer.parseInt(size[0]), height = Integer.parseInt(size[1]);
		BufferedImage image = plain(width, height, new Color(0x35606e));
		double[] center = Cities.latLng(query.get("center"));
		// Without a center the markers are not drawn; Google's Static Maps API fits center and
		// zoom to the markers.
		if (center == null || !query.containsKey("markers")) {
			return image;
		}
		double scale = 256 * Math.pow(2, Integer.parseInt(query.get("zoom")));
		double[] centerPixel = project(center, scale);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.YELLOW);
		for (String part : query.get("markers").split("\\|")) {
			double[] point = Cities.latLng(part);
			if (point != null) {
				double[] pointPixel = project(point, scale);
				g.fillOval((int) (width / 2 + pointPixel[0] - centerPixel[0]) - 6, (int) (height / 2 + pointPixel[1] - centerPixel[1]) - 6, 12, 12);
			}
		}
		g.dispose();
		return image;
	}

	/** Web Mercator pixel position of a lat,lng on a world map that is scale pixels wide. */
	private static double[] project(double[] latLng, double scale) {
		double sinLat = Math.sin(Math.toRadians(latLng[0]));
		return new double[] { (latLng[1] + 180) / 360 * scale,
				(0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * scale };
	}

	private static BufferedImage plain(int width, int height, Color color) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, width, height);
		g.dispose();
		return image;
	}
}
