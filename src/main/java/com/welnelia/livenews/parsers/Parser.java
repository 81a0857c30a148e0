/*
 * Turns JSON weather API responses into model objects. parserLocalWeather reads the data object's
 * current_condition, request and weather arrays into a Model_Local_Weather. parseNearPlaces reads
 * search_api.result into a list of Model_City. Both methods are static, share no state and catch
 * JSONException themselves, so a caller always gets a non-null result that may be empty or only
 * partly filled, never an exception.
 */
package com.welnelia.livenews.parsers;

import com.welnelia.livenews.models.Model_City;
import com.welnelia.livenews.models.Model_Local_Weather;
import com.welnelia.livenews.models.Weather;
import com.welnelia.livenews.utility.Logs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Parser {
	public Parser() {

	}

	/**
	 * The setters on localWeather run only after all parsing has succeeded, so on any missing key
	 * or wrong type the returned object has current_weather, place and lstFutureWeather all null.
	 */
	public static Model_Local_Weather parserLocalWeather(JSONObject jObj) {
		Model_Local_Weather localWeather = new Model_Local_Weather();
		Weather currentWeather = new Weather();
		String cloudcover, humidity, observation_time, precipMM, pressure, temp_C, temp_F, weatherCode, weatherDesc, weatherIconUrl, winddir16Point, winddirDegree, windspeedKmph, windspeedMiles;
		String place;
		ArrayList<Weather> lstFutureWeather = new ArrayList<Weather>();
		try {
			JSONObject root = jObj.getJSONObject("data");
			JSONArray current_condition = root.getJSONArray("current_condition");
			// Only the first entry of current_condition is read, and an empty array throws
			// JSONException.
			JSONObject cc = (JSONObject) current_condition.get(0);
			cloudcover = cc.getString("cloudcover");
			humidity = cc.getString("humidity");
			observation_time = cc.getString("observation_time");
			precipMM = cc.getString("precipMM");
			pressure = cc.getString("pressure");
			temp_C = cc.getString("temp_C");
			temp_F = cc.getString("temp_F");
			weatherCode = cc.getString("weatherCode");
			JSONArray weatherDescArray = cc.getJSONArray("weatherDesc");
			// weatherDesc and weatherIconUrl are arrays of objects, and the text comes from the
			// value key of their first element.
			weatherDesc = ((JSONObject) weatherDescArray.get(0)).getString("value");
			JSONArray weatherIconUrlArray = cc.getJSONArray("weatherIconUrl");
			weatherIconUrl = ((JSONObject) weatherIconUrlArray.get(0)).getString("value");
			winddir16Point = cc.getString("winddir16Point");
			winddirDegree = cc.getString("winddirDegree");
			windspeedKmph = cc.getString("windspeedKmph");
			windspeedMiles = cc.getString("windspeedMiles");

			currentWeather.setCloudcover(cloudcover);
			currentWeather.setHumidity(humidity);
			currentWeather.setObservation_time(observation_time);
			currentWeather.setPrecipMM(precipMM);
			currentWeather.setPressure(pressure);
			currentWeather.setTemp_C(temp_C);
			currentWeather.setTemp_F(temp_F);
			currentWeather.setWeatherCode(weatherCode);
			currentWeather.setWeatherDesc(weatherDesc);
			currentWeather.setWeatherIconUrl(weatherIconUrl);
			currentWeather.setWinddir16Point(winddir16Point);
			currentWeather.setWinddirDegree(winddirDegree);
			currentWeather.setWindspeedKmph(windspeedKmph);
			currentWeather.setWindspeedMiles(windspeedMiles);
			place = ((JSONObject) root.getJSONArray("request").get(0)).getString("type");
			// The place kept is the query string of the first request entry.
			place = ((JSONObject) root.getJSONArray("request").get(0)).getString("query");
			String date, futurePrecipMM, tempMaxC, tempMaxF, tempMinC, tempMinF, futureWeatherCode;
			String futureWeatherDesc, futureWeatherIconUrl, futureWinddir16Point, futureWinddirDegree, futureWindspeedKmph, futureWindspeedMiles;
			JSONArray futureWeather = root.getJSONArray("weather");

			// Each element of the weather array becomes one Weather with daily max/min
			// temperatures and wind. An empty array gives an empty list. A single malformed day
			// aborts the whole parse, and the days already read are discarded.
			for (int i = 0; i < futureWeather.length(); i++) {
				Weather w = new Weather();
				JSONObject o = (JSONObject) futureWeather.get(i);

				date = o.getString("date");

				futurePrecipMM = o.getString("precipMM");
				tempMaxC = o.getString("tempMaxC");
				tempMaxF = o.getString("tempMaxF");
				tempMinC = o.getString("tempMinC");
				tempMinF = o.getString("tempMinF");
				futureWeatherCode = o.getString("weatherCode");
				futureWeatherDesc = ((JSONObject) o.getJSONArray("weatherDesc").get(0)).getString("value");
				futureWeatherIconUrl = ((JSONObject) o.getJSONArray("weatherIconUrl").get(0)).getString("value");
				futureWinddir16Point = o.getString("winddir16Point");
				futureWinddirDegree = o.getString("winddirDegree");
				futureWindspeedKmph = o.getString("windspeedKmph");
				futureWindspeedMiles = o.getString("windspeedMiles");
				w.setDate(date);
				w.setPrecipMM(futurePrecipMM);
				w.setTempMaxC(tempMaxC);
				w.setTempMaxF(tempMaxF);
				w.setTempMinC(tempMinC);
				w.setTempMinF(tempMinF);
				w.setWeatherCode(futureWeatherCode);
				w.setWeatherDesc(futureWeatherDesc);
				w.setWeatherIconUrl(futureWeatherIconUrl);
				w.setWinddir16Point(futureWinddir16Point);
				w.setWinddirDegree(futureWinddirDegree);
				w.setWindspeedKmph(futureWindspeedKmph);
				w.setWindspeedMiles(futureWindspeedMiles);
				lstFutureWeather.add(w);

			}
			localWeather.setCurrent_weather(currentWeather);
			localWeather.setLstFutureWeather(lstFutureWeather);
			localWeather.setPlace(place);
			Logs.d("local weather parse successfully");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return localWeather;
	}

	/**
	 * Gives an empty list if search_api or result is missing. If a later entry is malformed, the
	 * cities parsed before it are still returned, because each one is added as soon as it is
	 * built.
	 */
	public static ArrayList<Model_City> parseNearPlaces(JSONObject jobj) {
		ArrayList<Model_City> lst = new ArrayList<Model_City>();
		try {
			JSONArray jArray = jobj.getJSONObject("search_api").getJSONArray("result");
			for (int i = 0; i < jArray.length(); ++i) {
				Model_City model = new Model_City();
				JSONObject job = jArray.getJSONObject(i); // the elements

				JSONArray areaNames = job.getJSONArray("areaName");
				JSONObject areaName = areaNames.getJSONObject(0);
				String city = areaName.getString("value");

				JSONArray countries = job.getJSONArray("country");
				JSONObject countryName = countries.getJSONObject(0);
				String country = countryName.getString("value");

				JSONArray regions = job.getJSONArray("region");
				JSONObject regionName = regions.getJSONObject(0);
				String region = regionName.getString("value");

				String lat = job.getString("latitude");
				String lng = job.getString("longitude");

				model.setCity(city);
				// Region and country are joined by a comma, so region "Ontario" and country
				// "Canada" give "Ontario,Canada". The adapter shows this as the second line.
				model.setCountry(region + "," + country);
				// Latitude and longitude strings are joined unparsed, so "43.65" and "-79.38" give
				// "43.65,-79.38". ReminderService compares this value to the saved notification
				// location.
				model.setLatlong(lat + "," + lng);
				lst.add(model);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return lst;
	}

}
