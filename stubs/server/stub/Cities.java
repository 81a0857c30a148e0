/*
 * Stand-in data (not a real gazetteer): the cities of stubs/cities.csv, shared by the weather,
 * Places and static map stand-ins, with the few look-ups they need.
 */
package stub;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class Cities {

	static final class City {
		String name, region, country, placeId;
		double lat, lng;

		String description() {
			return name + ", " + country;
		}
	}

	private static List<City> all;

	private Cities() {
	}

	static synchronized List<City> all() throws IOException {
		if (all == null) {
			all = new ArrayList<City>();
			for (String line : Files.readAllLines(Paths.get("stubs/cities.csv"),
					StandardCharsets.UTF_8)) {
				if (line.startsWith("#")) {
					continue;
				}
				String[] fields = line.split(",");
				City city = new City();
				city.name = fields[0];
				city.region = fields[1];
				city.country = fields[2];
				city.lat = Double.parseDouble(fields[3]);
				city.lng = Double.parseDouble(fields[4]);
				city.placeId = fields[5];
				all.add(city);
			}
		}
		return all;
	}

	/** Parses "lat,lng"; null when the text is not two numbers. */
	static double[] latLng(String text) {
		String[] parts = text.split(",");
		if (parts.length != 2) {
			return null;
		}
		try {
			return new double[] { Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()) };
		} catch (NumberFormatException e) {
			return null;
		}
	}

	static City byPlaceId(String placeId) throws IOException {
		for (City city : all()) {
			if (city.placeId.equals(placeId)) {
				return city;
			}
		}
		return null;
	}

	/** Cities whose name or description starts with the text, ignoring case. */
	static List<City> startingWith(String text) throws IOException {
		String prefix = text.trim().toLowerCase(Locale.US);
		List<City> list = new ArrayList<City>();
		for (City city : all()) {
			if (!prefix.isEmpty() && city.description().toLowerCase(Locale.US).startsWith(prefix)) {
				list.add(city);
			}
		}
		return list;
	}

	/** All cities, nearest to the point first. */
	static List<City> nearest(final double lat, final double lng) throws IOException {
		List<City> list = new ArrayList<City>(all());
		Collections.sort(list, new Comparator<City>() {
			@Override
			public int compare(City a, City b) {
				return Double.compare(distance(a, lat, lng), distance(b, lat, lng));
			}
		});
		return list;
	}

	private static double distance(City city, double lat, double lng) {
		double dx = (city.lng - lng) * Math.cos(Math.toRadians(lat));
		double dy = city.lat - lat;
		return dx * dx + dy * dy;
	}

	static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
