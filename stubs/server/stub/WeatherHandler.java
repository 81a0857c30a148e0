/*
 * Stand-in for the worldweatheronline API (not the real service): weather.ashx and search.ashx
 * in JSON. Weather is made up from the place, the season and the date, the same for the same
 * place and day; days start today. Places come from stubs/cities.csv.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

final class WeatherHandler implements HttpHandler {

	static final String ICON_URL = "http://www.worldweatheronline.com/images/weather/";
	/**
	 * Only these six weather codes, a small part of the real API's list, are ever returned.
	 */
	private static final int[] CODES = { 113, 116, 119, 176, 296, 302 };
	private static final String[] DESCS = { "Sunny", "Partly Cloudy", "Cloudy", "Patchy rain nearby",
			"Light rain", "Moderate rain" };
	private static final String[] POINTS = { "N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW",
			"SW", "WSW", "W", "WNW", "NW", "NNW" };
	private static final int RESULTS = 5;

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = StubServer.query(exchange);
		// Only a "lat,lng" q is understood: a city name, which the real worldweatheronline API
		// accepts, gets the no-match error here. The key and format parameters are ignored, and
		// the reply is always JSON.
		double[] point = Cities.latLng(query.get("q"));
		String body;
		if (point == null) {
			body = "{\"data\":{\"error\":[{\"msg\":\"No location matches the query\"}]}}";
		} else if (exchange.getRequestURI().getPath().endsWith("search.ashx")) {
			body = search(point);
		} else {
			body = weather(point, Integer.parseInt(query.get("num_of_days")));
		}
		StubServer.reply(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
	}

	/** Nearest cities first, as search_api results. */
	private static String search(double[] point) throws IOException {
		List<Cities.City> near = Cities.nearest(point[0], point[1]);
		StringBuilder sb = new StringBuilder("{\"search_api\":{\"result\":[");
		// A fixed five results are returned whatever num_of_results asks, where the real search
		// API lets that parameter set the count.
		for (int i = 0; i < Math.min(RESULTS, near.size()); i++) {
			Cities.City city = near.get(i);
			sb.append(i > 0 ? "," : "").append("{\"areaName\":[{\"value\":").append(Cities.quote(city.name))
					.append("}],\"country\":[{\"value\":").append(Cities.quote(city.country))
					.append("}],\"region\":[{\"value\":").append(Cities.quote(city.region))
					.append("}],\"latitude\":\"").append(city.lat).append("\",\"longitude\":\"").append(city.lng)
					.append("\"}");
		}
		return sb.append("]}}").toString();
	}

	private static String weather(double[] point, int days) {
		LocalDate today = LocalDate.now();
		Day now = new Day(point, today);
		// The current temperature follows the hour: lowest at 4 am, highest at 4 pm.
		int hour = Integer.parseInt(new SimpleDateFormat("H").format(new Date()));
		double warmth = (1 - Math.cos(Math.PI * ((hour + 20) % 24) / 12.0)) / 2;
		int tempC = (int) Math.round(now.minC + (now.maxC - now.minC) * warmth);
		StringBuilder sb = new StringBuilder("{\"data\":{\"current_condition\":[{");
		field(sb, "cloudcover", now.cloud).append(',');
		field(sb, "humidity", now.humidity).append(',');
		field(sb, "observation_time", new SimpleDateFormat("hh:mm a", Locale.US).format(new Date())).append(',');
		field(sb, "pressure", now.pressure).append(',');
		field(sb, "temp_C", tempC).append(',');
		field(sb, "temp_F", fahrenheit(tempC)).append(',');
		now.common(sb);
		sb.append("}],\"request\":[{");
		field(sb, "type", "LatLon").append(',');
		field(sb, "query", String.format(Locale.US, "Lat %.2f and Lon %.2f", point[0], point[1]));
		sb.append("}],\"weather\":[");
		for (int i = 0; i < days; i++) {
			Day day = new Day(point, today.plusDays(i));
			sb.append(i > 0 ? ",{" : "{");
			field(sb, "date", day.date.toString()).append(',');
			field(sb, "tempMaxC", day.maxC).append(',');
			field(sb, "tempMaxF", fahrenheit(day.maxC)).append(',');
			field(sb, "tempMinC", day.minC).append(',');
			field(sb, "tempMinF", fahrenheit(day.minC)).append(',');
			day.common(sb);
			sb.append('}');
		}
		return sb.append("]}}").toString();
	}

	private static StringBuilder field(StringBuilder sb, String key, Object value) {
		return sb.append(Cities.quote(key)).append(':').append(Cities.quote(String.valueOf(value)));
	}

	private static int fahrenheit(int celsius) {
		return (int) Math.round(celsius * 9 / 5.0 + 32);
	}

	/** One day's weather at one place; the same inputs give the same values. */
	private static final class Day {
		final LocalDate date;
		final int maxC, minC, kind, cloud, humidity, pressure, windDeg, windKmph;
		final String precip;

		Day(double[] point, LocalDate date) {
			this.date = date;
			Random random = new Random(Math.round(point[0] * 100) * 31 + Math.round(point[1] * 100) * 17
					+ date.toEpochDay());
			// Warmer near the equator; the summer peak falls in July north and January south.
			double lat = point[0];
			double season = Math.cos(2 * Math.PI * (date.getDayOfYear() - 196) / 365.0) * Math.signum(lat);
			double mean = 27 - 0.4 * Math.abs(lat) + season * Math.min(Math.abs(lat), 60) / 6;
			maxC = (int) Math.round(mean) + 3 + random.nextInt(4);
			minC = maxC - 6 - random.nextInt(5);
			kind = random.nextInt(CODES.length);
			cloud = Math.min(100, kind * 20 + random.nextInt(20));
			humidity = 40 + kind * 8 + random.nextInt(10);
			pressure = 1025 - kind * 4 - random.nextInt(6);
			windDeg = random.nextInt(360);
			windKmph = 3 + random.nextInt(30);
			precip = kind < 3 ? "0.0" : String.format(Locale.US, "%.1f", (kind - 2) * 2 + random.nextInt(30) / 10.0);
		}

		/** The keys that current conditions and forecast days share. */
		void common(StringBuilder sb) {
			field(sb, "precipMM", precip).append(',');
			field(sb, "weatherCode", CODES[kind]).append(',');
			sb.append("\"weatherDesc\":[{");
			field(sb, "value", DESCS[kind]).append("}],\"weatherIconUrl\":[{");
			field(sb, "value", ICON_URL + CODES[kind] + ".png").append("}],");
			field(sb, "winddir16Point", POINTS[(int) Math.round(windDeg / 22.5) % 16]).append(',');
			field(sb, "winddirDegree", windDeg).append(',');
			field(sb, "windspeedKmph", windKmph).append(',');
			field(sb, "windspeedMiles", Math.round(windKmph * 0.621));
		}
	}
}
