/*
 * Stand-in for the Google Places API (not the real service): autocomplete/json lists the cities
 * of stubs/cities.csv whose "name, country" starts with the input; details/json gives one city's
 * location by its place_id.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

final class PlacesHandler implements HttpHandler {

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		// No key is checked here, unlike the real Places API, which refuses requests without a
		// valid one; matching is only a case-insensitive prefix.
		Map<String, String> query = StubServer.query(exchange);
		StringBuilder sb = new StringBuilder("{");
		if (exchange.getRequestURI().getPath().contains("/autocomplete/")) {
			List<Cities.City> found = Cities.startingWith(query.containsKey("input") ? query.get("input") : "");
			sb.append("\"predictions\":[");
			for (int i = 0; i < found.size(); i++) {
				Cities.City city = found.get(i);
				sb.append(i > 0 ? "," : "").append("{\"description\":").append(Cities.quote(city.description()))
						.append(",\"place_id\":").append(Cities.quote(city.placeId)).append('}');
			}
			sb.append("],\"status\":\"").append(found.isEmpty() ? "ZERO_RESULTS" : "OK").append('"');
		} else {
			Cities.City city = Cities.byPlaceId(query.containsKey("placeid") ? query.get("placeid") : "");
			if (city == null) {
				sb.append("\"status\":\"NOT_FOUND\"");
			} else {
				sb.append("\"result\":{\"geometry\":{\"location\":{\"lat\":").append(city.lat).append(",\"lng\":")
						.append(city.lng).append("}}},\"status\":\"OK\"");
			}
		}
		StubServer.reply(exchange, 200, "application/json", sb.append('}').toString().getBytes(StandardCharsets.UTF_8));
	}
}
