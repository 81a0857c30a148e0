/*
 * Pins down the rules that the weather code relies on, without starting any screen.
 * Utils.checkTime is true for a time stamp exactly ten minutes old and false for one five seconds
 * newer. Background images are chosen as rain first, then cloud, then sun. The parser drops a
 * reply whose forecast day lacks fields, and stops reading near places at the first bad entry. The
 * database lists cities newest first and replaces a stored reply only once it is stale. The static
 * map URL has a fixed parameter order.
 */
package com.welnelia.livenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welnelia.livenews.database.DbAdapter;
import com.welnelia.livenews.location.StaticMap;
import com.welnelia.livenews.models.Model_City;
import com.welnelia.livenews.models.Model_Local_Weather;
import com.welnelia.livenews.parsers.Parser;
import com.welnelia.livenews.utility.Utils;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;

/** The rules the weather jobs rest on. */
public class RulesTest extends AppTestBase {

	@Test
	public void cacheIsFreshForTenMinutes() {
		long now = System.currentTimeMillis();
		// A stamp 5000 ms short of ten minutes gives false, and one exactly 600000 ms old gives
		// true. The clock moves on a little between the two calls, so the edge is tested with some
		// margin.
		assertFalse(Utils.checkTime(String.valueOf(now - 10 * 60 * 1000 + 5000)));
		assertTrue(Utils.checkTime(String.valueOf(now - 10 * 60 * 1000)));
	}

	@Test
	public void backgroundPrefersRainThenCloudThenSun() {
		// Rain wins even when cloud and sun appear in the same text.
		assertEquals(R.drawable.rainy, Utils.getBackground("Light rain, Cloudy and Sunny"));
		// "CLOUDY" in capitals still matches, so the check ignores case; text with none of the
		// three words gives R.drawable.bg.
		assertEquals(R.drawable.cloudy, Utils.getBackground("Partly CLOUDY, sunny spells"));
		assertEquals(R.drawable.sunny, Utils.getBackground("Sunny"));
		assertEquals(R.drawable.bg, Utils.getBackground("Mist"));
	}

	@Test
	public void parserKeepsNothingWhenAForecastDayLacksAKeyAndStopsNearPlacesAtABadEntry() throws Exception {
		String cc = "{\"cloudcover\":\"1\",\"humidity\":\"2\",\"observation_time\":\"t\",\"precipMM\":\"0\","
				+ "\"pressure\":\"1000\",\"temp_C\":\"20\",\"temp_F\":\"68\",\"weatherCode\":\"113\","
				+ "\"weatherDesc\":[{\"value\":\"Sunny\"}],\"weatherIconUrl\":[{\"value\":\"u\"}],"
				+ "\"winddir16Point\":\"N\",\"winddirDegree\":\"0\",\"windspeedKmph\":\"5\",\"windspeedMiles\":\"3\"}";
		Model_Local_Weather weather = Parser.parserLocalWeather(new JSONObject("{\"data\":{\"current_condition\":[" + cc
				+ "],\"request\":[{\"type\":\"LatLon\",\"query\":\"q\"}],\"weather\":[{\"date\":\"2026-01-01\"}]}}"));
		// The current condition is complete, yet it is null too: a single forecast day that holds
		// only "date" drops the whole result.
		assertNull(weather.getCurrent_weather());
		assertNull(weather.getLstFutureWeather());

		String place = "{\"areaName\":[{\"value\":\"Agra\"}],\"country\":[{\"value\":\"India\"}],"
				+ "\"region\":[{\"value\":\"Uttar Pradesh\"}],\"latitude\":\"27.1\",\"longitude\":\"78.0\"}";
		ArrayList<Model_City> near = Parser.parseNearPlaces(new JSONObject("{\"search_api\":{\"result\":[" + place
				+ ",{\"areaName\":[]}," + place + "]}}"));
		// Of three entries only the first is kept. The empty middle entry ends parsing, so the
		// valid third entry is never read.
		assertEquals(1, near.size());
		// Region and country are joined with a comma and no space, and the coordinates as
		// "latitude,longitude".
		assertEquals("Uttar Pradesh,India", near.get(0).getCountry());
		assertEquals("27.1,78.0", near.get(0).getLatlong());
	}

	@Test
	public void citiesComeNewestFirstAndAStoredReplyIsReplacedOnlyWhenStale() {
		DbAdapter db = Global.getDBA();
		saveCities();
		// A city with an empty name is not stored, so only the two saved cities come back, newest
		// first.
		db.addCity("", "0,0", "none", null);
		ArrayList<Model_City> cities = db.getAllCity();
		assertEquals(2, cities.size());
		assertEquals("Paris, France", cities.get(0).getCity());

		long now = System.currentTimeMillis();
		// The stored reply is 11 minutes old, so it counts as stale.
		assertTrue(db.insertWeatherJson("u", "{}", String.valueOf(now - 11 * 60 * 1000)) > 0);
		// Replacing the stale row returns 1. The next insert, against a fresh row, returns 0 and
		// leaves {"a":1} in place.
		assertEquals(1L, (long) db.insertWeatherJson("u", "{\"a\":1}", String.valueOf(now)));
		assertEquals(0L, (long) db.insertWeatherJson("u", "{\"a\":2}", String.valueOf(now)));
		assertEquals("{\"a\":1}", db.isUrlExist("u").getJson());
	}

	@Test
	public void staticMapUrlJoinsTheMarkersOfAllCities() {
		StaticMap map = new StaticMap();
		map.setCenter(LONDON);
		map.setMapSize(300, 300);
		map.setMapType("hybrid");
		map.setZoomLevel(8);
		map.setMarker(LONDON);
		map.setMarker(PARIS);
		// Parameters come in the order center, zoom, maptype, size, markers. The markers share one
		// color and label prefix, and each position is added after a "|".
		assertEquals("http://maps.googleapis.com/maps/api/staticmap?center=51.5072,-0.1276&zoom=8&maptype=hybrid"
				+ "&size=300x300&markers=color:yellow|label:robin|51.5072,-0.1276|48.8566,2.3522", map.getStaticMapUrl());
	}
}
