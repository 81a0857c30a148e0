/*
 * A fragment that shows a square static map image sized to the screen width, with a list of nearby
 * places under it. Each time it becomes visible, refreshMap reloads the saved cities, builds a
 * static map URL centred on the last city with one marker per saved city, and loads the image. It
 * then requests nearby places. The callback parses the response into the list adapter and caches
 * the JSON under its URL. Tapping the map opens the Map activity.
 */
package com.welnelia.livenews;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.welnelia.livenews.connectingweb.RequestToServer;
import com.welnelia.livenews.location.Map;
import com.welnelia.livenews.location.StaticMap;
import com.welnelia.livenews.models.Adapter_NearPlaces;
import com.welnelia.livenews.models.Model_City;
import com.welnelia.livenews.parsers.Parser;
import com.welnelia.livenews.utility.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

public class MapView extends Fragment implements View.OnClickListener {

	public final static String EXTRA_MESSAGE = "EXTRA_MESSAGE";
	int screenWidth;
	ImageView imgMap;
	StaticMap sMap;
	ArrayList<Model_City> lstCity, lstNearPlaces;
	AQuery aq;
	ListView lv;
	Adapter_NearPlaces adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		aq = new AQuery(getActivity());
		screenWidth = Utils.getScreenWidth(getActivity());
		View v = inflater.inflate(R.layout.map_view, container, false);
		initViews(v);
		LinearLayout layMap = (LinearLayout) v.findViewById(R.id.map_frame);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Setting width and height both to the screen width makes the frame square. A
		// 720-pixel-wide screen gives a 720×720 frame inside 5-pixel margins.
		params.height = screenWidth;
		params.width = screenWidth;
		params.setMargins(5, 5, 5, 5);
		layMap.setLayoutParams(params);
		lv = (ListView) v.findViewById(R.id.lv);
		return v;
	}

	private void loadingList() {
		// The adapter is replaced only when parsing produced a list; otherwise the old list stays
		// on screen.
		if (lstNearPlaces != null) {
			adapter = new Adapter_NearPlaces(getActivity(), lstNearPlaces);
			lv.setAdapter(adapter);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			refreshMap();
		}
	}

	public void refreshMap() {
		// Cities are reloaded on every refresh, so a city saved since the last view gets a marker.
		lstCity = Global.getDBA().getAllCity();
		String url = "http://maps.googleapis.com/maps/api/staticmap?center=New+York,NY&zoom=13&size="
				+ screenWidth
				+ "x"
				+ screenWidth
				+ "&key=YOUR_API_KEY&maptype=terrain";
		// Any exception is printed and swallowed. If building or loading the map throws, the
		// nearby-places request is skipped for this refresh.
		try {
			aq.id(imgMap).image(setMapData());
			getNearByPlaces();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String setMapData() {
		sMap = new StaticMap();
		sMap.setCenter(Global.getPrefsInstance().getLastCity());
		// The requested image size matches the square frame set in onCreateView.
		sMap.setMapSize(screenWidth, screenWidth);
		sMap.setMapType("hybrid");
		sMap.setZoomLevel(8);
		// Each saved city's latlong adds one marker. An empty or null list yields a map with only
		// the centre.
		if (lstCity != null && lstCity.size() > 0) {
			for (Model_City city : lstCity) {
				sMap.setMarker(city.getLatlong());
			}
		}
		return sMap.getStaticMapUrl();
	}

	public void initViews(View v) {
		imgMap = (ImageView) v.findViewById(R.id.map);
		// Clicks go to this fragment's onClick, which dispatches on the view id.
		imgMap.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.map:
			gotoMap();
			break;

		default:
			break;
		}
	}

	private void gotoMap() {
		next(Map.class);
	}

	private void next(Class<?> classes) {
		startActivity(new Intent(getActivity(), classes));
	}
	AjaxCallback<JSONObject> ajaxListener = new AjaxCallback<JSONObject>() {
		@Override
		public void callback(String url, JSONObject object, AjaxStatus status) {
			// failed requests deliver no JSON
			if (object == null) {
				return;
			}
			Log.d("weather4", "requestNearByPlaces" + object.toString());
			lstNearPlaces = Parser.parseNearPlaces(object);
			loadingList();
			// The response is stored like Home's weather JSON: keyed by request URL, with a
			// millisecond timestamp.
			Global.getDBA().insertWeatherJson(url, object.toString(),
					String.valueOf(System.currentTimeMillis()));
		}
	};

	private void getNearByPlaces() {
		String city = Global.getPrefsInstance().getLastCity();
		RequestToServer.requestNearByPlaces(getActivity(), city, ajaxListener);
	}
}
