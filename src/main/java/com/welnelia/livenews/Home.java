/*
 * A fragment that shows current conditions for the last selected city. Each visibility hint
 * triggers getWeather, which requests weather data through RequestToServer with ajaxListener as
 * the callback. On a usable response the callback parses the JSON, fills the views through
 * setData, and caches the raw JSON in the database under the request URL with a millisecond
 * timestamp. setData also changes the activity background through Root.setBG, based on the weather
 * description. A Flurry session is opened in onStart and closed in onStop.
 */
package com.welnelia.livenews;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.mobvista.sdk.ad.Manager.SDKManager;
import com.mobvista.sdk.ad.view.BannerAdImageLayout;
import com.welnelia.livenews.connectingweb.RequestToServer;
import com.welnelia.livenews.models.Model_Local_Weather;
import com.welnelia.livenews.parsers.Parser;
import com.welnelia.livenews.utility.Utils;

import java.net.HttpURLConnection;

import org.json.JSONObject;

public class Home extends Fragment {

	public final static String EXTRA_MESSAGE = "EXTRA_MESSAGE";
	TextView tvDesc, tvHumidity, tvPressure, tvTemp, tvWindSpeed, tvLink;
	ImageView imgWeatherIcon;
	Model_Local_Weather weather;
	AQuery aq;
	private SDKManager sdkManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		aq = new AQuery(getActivity());
		View v = inflater.inflate(R.layout.home, container, false);
		tvPressure = (TextView) v.findViewById(R.id.tvPressure);
		tvDesc = (TextView) v.findViewById(R.id.tvDesc);
		// init must run before the tvLink listener below and before any callback reaches setData,
		// since both use the fields it assigns.
		init(v);
		BannerAdImageLayout bannerView = (BannerAdImageLayout) v
				.findViewById(R.id.banner_view);
		if (sdkManager == null) {
			sdkManager = new SDKManager(getActivity());
		}
		sdkManager.showBannerAd(bannerView);
		tvLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Global.flurryMsg("worldweather online link clicked");
				Utils.openUrl(getActivity(), "http://www.worldweatheronline.com/");
			}
		});
		return v;
	}
	
	@Override
	public void onStart() {
		// The session is started before the superclass onStart and ended after the superclass
		// onStop, so it spans the whole visible period.
		Global.startFlurry();
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		Global.endFlurry();
	}

	public void refreshHome() {
		getWeather();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// A request is sent whether isVisibleToUser is true or false.
		refreshHome();
	}

	private void getWeather() {
		// The stored last city is a "lat,long" style value, because Root saves each city's
		// getLatlong there.
		String city = Global.getPrefsInstance().getLastCity();
		RequestToServer.requestForcasting(getActivity(), city, ajaxListener);
	}

	AjaxCallback<JSONObject> ajaxListener = new AjaxCallback<JSONObject>() {
		@Override
		public void callback(String url, JSONObject object, AjaxStatus status) {
			Log.d("weather1", status.getCode() + "");
			// A 403 or an empty body is only logged: the views keep their previous values and
			// nothing is cached.
			if (status.getCode() == HttpURLConnection.HTTP_FORBIDDEN || object == null) {

				Log.d("weather1", status.getCode() + "");
			} else {
				Log.d("weather2", object.toString());
				// Error payloads are neither parsed, shown nor cached.
				if (RequestToServer.isException(object.toString())) {
					RequestToServer.getExceptionMsg(object.toString());
				} else {
					weather = Parser.parserLocalWeather(object);
					setData();
					// The cache key is the full request URL and the stored time is
					// System.currentTimeMillis as a string.
					Global.getDBA().insertWeatherJson(url, object.toString(),
							String.valueOf(System.currentTimeMillis()));
					Log.d("weather3", object.toString());
				}
			}
		}
	};

	private void setData() {
		aq.id(imgWeatherIcon).image(
				weather.getCurrent_weather().getWeatherIconUrl());
		tvDesc.setText(weather.getCurrent_weather().getWeatherDesc());
		tvHumidity.setText("Humidity: "
				+ weather.getCurrent_weather().getHumidity() + " %");
		tvPressure.setText("Pressure: "
				+ weather.getCurrent_weather().getPressure() + " Mb");
		String temp;
		// The unit preference picks which of the two temperature strings the model supplies is
		// shown; no conversion happens here.
		if (Global.getPrefsInstance().isCelcius()) {
			temp = weather.getCurrent_weather().getTemp_C();
		} else {
			temp = weather.getCurrent_weather().getTemp_F();
		}
		tvTemp.setText(temp + " " + Utils.getTempSymbol());
		String speed;
		// Any measurement value other than "Kmph", ignoring case, shows miles.
		if (Global.getPrefsInstance().getMeasurement()
				.equalsIgnoreCase("Kmph")) {
			speed = weather.getCurrent_weather().getWindspeedKmph()
					+ " "
					+ Utils.getMeasurement();
		} else {
			speed = weather.getCurrent_weather().getWindspeedMiles()
					+ " "
					+ Utils.getMeasurement();
		}
		tvWindSpeed.setText("Wind Speed: " + speed);
		// This depends on Root's static rootMain, so Root must already have run onCreate.
		Root.setBG(weather.getCurrent_weather().getWeatherDesc());
	}

	public void init(View v) {
		tvDesc = (TextView) v.findViewById(R.id.tvDesc);
		tvHumidity = (TextView) v.findViewById(R.id.tvHumidity);
		tvLink = (TextView) v.findViewById(R.id.tvLink);
		tvPressure = (TextView) v.findViewById(R.id.tvPressure);
		tvTemp = (TextView) v.findViewById(R.id.tvTemp);
		tvWindSpeed = (TextView) v.findViewById(R.id.tvWindSpeed);
		imgWeatherIcon = (ImageView) v.findViewById(R.id.imgWeatherIcon);
	}
}
