/*
 * Builds request URLs for a weather service and for a places autocomplete and details service,
 * then fetches their JSON. Forecasts and nearby-place searches run asynchronously through AQuery.
 * They first look up a local database keyed by the full URL and, when a stored reply applies, hand
 * its JSON to the listener with an HTTP 200 status. Place autocomplete and place details are read
 * synchronously over HttpURLConnection, blocking the calling thread, and are parsed into city
 * models or a "lat,lng" string. The remaining static helpers inspect raw reply strings for a data
 * object or an error message.
 */
package com.welnelia.livenews.connectingweb;

import android.content.Context;
import android.util.Log;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.welnelia.livenews.Global;
import com.welnelia.livenews.models.Data;
import com.welnelia.livenews.models.Model_City;
import com.welnelia.livenews.utility.Logs;
import com.welnelia.livenews.utility.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestToServer {

   public static final String API_KEY = "YOUR_WEATHER_API_KEY";
	public static final String FORMAT = "&format=json";
	/**
	 * Appended to every weather URL: the format parameter first, then the key.
	 */
	public static final String SUFFIX = FORMAT + "&key=" + API_KEY;
	public static final String URL_BASE_URL = "http://api.worldweatheronline.com/free/v1/";
	public static final String URL_WEATHER = URL_BASE_URL +"weather.ashx?";
	public static final String URL_TIMEZINE_WEATHER = URL_BASE_URL +"tz.ashx?";
	public static final String URL_MARINE_WEATHER = URL_BASE_URL +"marine.ashx?";
	public static final String URL_SKY_MOUNTAIN_WEATHER = URL_BASE_URL +"ski.ashx?";
	public static final String URL_SEARCH_WEATHER = URL_BASE_URL +"search.ashx?";	
	
	
	
	   public static final String PLACE_API_KEY = "YOUR_PLACES_API_KEY";
	   /**
	    * The (cities) type limits autocomplete predictions to cities.
	    */
	   public static final String SUFFIX_PLACE = "&types=(cities)&key=" + PLACE_API_KEY;
	   public static final String SUFFIX_PLACE_DETAILS = "&key=" + PLACE_API_KEY;
	   public static final String URL_BASE_PLACE = "https://maps.googleapis.com/maps/api/place/autocomplete/json?input=";
	   public static final String URL_BASE_PLACE_DETAILS = "https://maps.googleapis.com/maps/api/place/details/json?placeid=";
	
	
	public static void requestAjaxData(Context c, String path,AjaxCallback<JSONObject> ajaxListener) {
		// Starts the asynchronous fetch only when Utils.checkInternet passes; without a connection
		// nothing is requested and the listener is not called.
		if (Utils.checkInternet(c)) {
			new AQuery(c).ajax(path, JSONObject.class, ajaxListener);
		}
	}
	
	public static void requestForcasting(Context c, String latLng,AjaxCallback<JSONObject> ajaxListener) {
		// For latLng "12.9,77.6" this yields URL_WEATHER +
		// "q=12.9,77.6&num_of_days=5&format=json&key=…". The database lookup matches this exact
		// string, so changing a parameter or the key changes which stored reply is found.
		String url = URL_WEATHER + "q=" + latLng +"&num_of_days=5"+ SUFFIX;
		// Records the last forecast URL in shared static state on Utils.
		Utils.currentUrl = url;
		// The logged URL leaves out the key suffix.
		Log.d("WEATHER", "requestTodayWeather url=" + URL_WEATHER + "q=" + latLng + "&num_of_days=5" + FORMAT);
		Data cached = Global.getDBA().isUrlExist(url);
		try {
			if (cached == null) {
				Log.d("WEATHER", "got data from server");
				requestAjaxData(c, url, ajaxListener);
			} else {
				// Refetches only when Utils.checkTime accepts the stored time and a connection
				// exists; otherwise the stored JSON is served, even offline.
				if (Utils.checkTime(cached.getTime())&& Utils.checkInternet(c)) {
					Log.d("WEATHER", "got data from server");
					requestAjaxData(c, url, ajaxListener);
				} else {
					Log.d("WEATHER","got data from local db either time extends or internet not connected");
					// The listener can tell a stored reply from a network one only by this status
					// message.
					ajaxListener.callback(url, new JSONObject(cached.getJson()),new AjaxStatus(HttpURLConnection.HTTP_OK, "data from local db"));
				}
			}
		} catch (Exception e) {
			// An unreadable stored reply or a throwing listener still ends in a callback, with no JSON.
			ajaxListener.callback(url, null, new AjaxStatus(AjaxStatus.TRANSFORM_ERROR, e.toString()));
		}
	}
	
	public static void requestNearByPlaces(Context c, String latLng,AjaxCallback<JSONObject> ajaxListener) {
		String url = URL_SEARCH_WEATHER + "q=" + latLng+ SUFFIX;
		Log.d("WEATHER", "requestNearByPlaces url=" + URL_SEARCH_WEATHER + "q=" + latLng + FORMAT);
		// Unlike the forecast path, a stored reply is used here whatever its age.
		Data cached = Global.getDBA().isUrlExist(url);
		try {
			if (cached == null) {
				// When there is no stored reply and no connection, neither branch calls the
				// listener.
				if (Utils.checkInternet(c)) {
					requestAjaxData(c, url, ajaxListener);
				}
				Log.d("WEATHER", "got data from server");
			} else {
				Log.d("WEATHER","got data from local db either time extends or internet not connected");
				ajaxListener.callback(url, new JSONObject(cached.getJson()),new AjaxStatus(HttpURLConnection.HTTP_OK, "data from local db"));
			}
		} catch (Exception e) {
			// An unreadable stored reply or a throwing listener still ends in a callback, with no JSON.
			ajaxListener.callback(url, null, new AjaxStatus(AjaxStatus.TRANSFORM_ERROR, e.toString()));
		}
	}
	
	
	
	
	

	   /*API for autocomplete places*/
	   
	   public static ArrayList<Model_City> requestPlaces(Context c,String input){
		   // Stays null until the JSON is parsed, so a network failure returns null rather than an
		   // empty list.
		   ArrayList<Model_City> resultList = null;
			HttpURLConnection conn = null;
			StringBuilder jsonResults = new StringBuilder();
			try {
				StringBuilder sb = new StringBuilder(URL_BASE_PLACE);
				sb.append(input +SUFFIX_PLACE);
				Logs.d("url is" + URL_BASE_PLACE + input);
				URL url = new URL(sb.toString());
				conn = (HttpURLConnection) url.openConnection();
				// A failed connection makes getInputStream throw IOException, which returns null
				// below.
				InputStreamReader in = new InputStreamReader(conn.getInputStream());

				// Load the results into a StringBuilder
				int read;
				char[] buff = new char[1024];
				while ((read = in.read(buff)) != -1) {
					jsonResults.append(buff, 0, read);
				}
				
				Logs.d("json result" + jsonResults.toString());
			} catch (MalformedURLException e) {
				Log.e("WEATHER", "Error processing Places API URL", e);
				return resultList;
			} catch (IOException e) {
				Log.e("WEATHER", "Error connecting to Places API", e);
				return resultList;
			} finally {
				// Runs on the early returns too, so the connection is released on every path.
				if (conn != null) {
					conn.disconnect();
				}
			}

			try {
				// Create a JSON object hierarchy from the results
				JSONObject jsonObj = new JSONObject(jsonResults.toString());
				JSONArray predsJsonArray = jsonObj.getJSONArray("predictions");

				// Extract the Place descriptions from the results
				resultList = new ArrayList<>(predsJsonArray.length());
				// A JSONException partway through keeps the cities already added. With three
				// predictions where the second lacks place_id, the list holds only the first.
				for (int i = 0; i < predsJsonArray.length(); i++) {
					Model_City city = new Model_City();
					JSONObject obj = predsJsonArray.getJSONObject(i);					
					city.setCity(obj.getString("description"));
					city.setPlace_id(obj.getString("place_id"));
					resultList.add(city);
				}
				return resultList;
			} catch (JSONException e) {
				Logs.d("Cannot process JSON results" + e);
			}
				// Reached only after a JSONException; it returns null when the body is not JSON or
				// lacks predictions, and the partial list otherwise.
				return resultList;
		    }
	   
	   public static String requestPlacesLatLng(Context c,String input){
		    // Stays empty on any network or parsing failure, so callers get "" rather than null.
		    String result ="";
			HttpURLConnection conn = null;
			StringBuilder jsonResults = new StringBuilder();
			try {
				StringBuilder sb = new StringBuilder(URL_BASE_PLACE_DETAILS);
				sb.append(input +SUFFIX_PLACE_DETAILS);
				Logs.d("url is" + URL_BASE_PLACE_DETAILS + input);
				URL url = new URL(sb.toString());
				conn = (HttpURLConnection) url.openConnection();
				InputStreamReader in = new InputStreamReader(conn.getInputStream());

				// Load the results into a StringBuilder
				int read;
				char[] buff = new char[1024];
				while ((read = in.read(buff)) != -1) {
					jsonResults.append(buff, 0, read);
				}
				
				Logs.d("json result" + jsonResults.toString());
			} catch (MalformedURLException e) {
				Log.e("WEATHER", "Error processing Places API URL", e);
				return result;
			} catch (IOException e) {
				Log.e("WEATHER", "Error connecting to Places API", e);
				return result;
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}

			try {
				// Create a JSON object hierarchy from the results
				JSONObject jsonObj = new JSONObject(jsonResults.toString());
				JSONObject objRes = jsonObj.getJSONObject("result").getJSONObject("geometry").getJSONObject("location");
				// Numeric fields come back in string form, so lat 12.97 and lng 77.59 give
				// "12.97,77.59".
				result = objRes.getString("lat")+","+objRes.getString("lng");
			} catch (JSONException e) {
				Logs.d("Cannot process JSON results" + e);
			}
				return result;
		    }

	public static String getString(InputStream in) {
		// Appends one char per value read until end of stream, returns null if a read fails, and
		// leaves the stream open.
		StringBuffer text = new StringBuffer();
		int character;
		try {
			while ((character = in.read()) != -1) {
				text.append((char) character);
			}
		} catch (Exception e) {
			return null;
		}
		return text.toString();
	}
	
	
	public static boolean isError(String resp) {
		// Returns false only when the reply parses and holds a "data" object: "{\"data\":{}}"
		// gives false, and "{}" or non-JSON gives true.
		try {
			JSONObject json = new JSONObject(resp);
			json = json.getJSONObject("data");
			return false;
		} catch (JSONException e) {
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}
	}
	
	public static boolean isException(String resp) {
		// Returns true only when results.error.msg is present; any parse or lookup failure turns
		// it false, so "{}" gives false.
		boolean err = true;
			try {
				JSONObject json = new JSONObject(resp);
				json = json.getJSONObject("results").getJSONObject("error");
				json.getString("msg");
			} catch (Exception e) {
				e.printStackTrace();
				err = false;
			}
		return err;
	}

	public static String getExceptionMsg(String resp) {
		String msg = "";
		try {
			JSONObject json = new JSONObject(resp);
			json = json.getJSONObject("results").getJSONObject("error");
			msg = json.getString("msg");
			// An empty message gets a fallback text, while a reply without results.error.msg
			// returns "".
			if (msg == null|| msg.equals("")) {
				msg = "Service is down, please check again later";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return msg;
	}

}
