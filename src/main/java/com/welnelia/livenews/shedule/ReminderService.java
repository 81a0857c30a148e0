/*
 * When its reminder work runs, requests a forecast for the saved notification location, picks the
 * entry dated today and posts a notification with its max-min temperatures and description. The
 * request is asynchronous: doReminderWork only starts it, and ajaxListener does the parsing,
 * notification and caching later. Results pass through instance fields, which keep their values
 * between callbacks on the same service object.
 */
package com.welnelia.livenews.shedule;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.welnelia.livenews.Global;
import com.welnelia.livenews.R;
import com.welnelia.livenews.Root;
import com.welnelia.livenews.connectingweb.RequestToServer;
import com.welnelia.livenews.models.Model_City;
import com.welnelia.livenews.models.Weather;
import com.welnelia.livenews.parsers.Parser;
import com.welnelia.livenews.utility.Logs;
import com.welnelia.livenews.utility.Utils;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONObject;

public class ReminderService extends WakeReminderIntentService {

	ArrayList<Weather> lstWeather;
	/**
	 * These start empty, so if no forecast day matches today the notification shows empty strings
	 * or values from an earlier callback.
	 */
	String temp_max = "";
	String temp_min = "";
	String description = "";
	String windSpeed = "";
	String city = "";

	public ReminderService() {
		super("ReminderService");
	}

	@Override
	void doReminderWork(Intent intent) {
		getWeather();
	}

	/**
	 * Posts or replaces the notification with id ReminderManager.notif_id, titled with the current
	 * city field. Tapping it opens Root, and the tap also clears it.
	 */
	public void creatNoti(String details) {
		Logs.d("Doing work.");
		NotificationManager mgr = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent notificationIntent = new Intent(this, Root.class);
		PendingIntent pi = PendingIntent.getActivity(this, 0,
				notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		Notification note = new Notification(R.drawable.icon, "Today's weather",
				System.currentTimeMillis());
		note.setLatestEventInfo(this, city, details, pi);
		note.defaults |= Notification.DEFAULT_SOUND
				| Notification.DEFAULT_VIBRATE;
		note.flags |= Notification.FLAG_AUTO_CANCEL;
		mgr.notify(ReminderManager.notif_id, note);

	}

	AjaxCallback<JSONObject> ajaxListener = new AjaxCallback<JSONObject>() {

		@Override
		public void callback(String url, JSONObject json, AjaxStatus status) {
			Log.d("weather1", status.getCode() + "");
			// A 403 status or a missing body ends the callback silently, so no notification is
			// posted and nothing is cached.
			if (status.getCode() == HttpURLConnection.HTTP_FORBIDDEN || json == null) {
				Log.d("weather1", status.getCode() + "");

				return;
			} else {
				Log.d("weather2", json.toString());
				if (RequestToServer.isException(json.toString())) {
					RequestToServer.getExceptionMsg(json.toString());
				} else {
					lstWeather = Parser.parserLocalWeather(json).getLstFutureWeather();
					// If several entries carry today's date, the last one wins. The temperature
					// unit follows the Celsius preference.
					for (Weather weather : lstWeather) {
						if (weather.getDate().equalsIgnoreCase(
								Utils.getCurrenDate())) {
							if (Global.getPrefsInstance().isCelcius()) {
								temp_max = weather.getTempMaxC()
										+ Utils.getTempSymbol();
								temp_min = weather.getTempMinC()
										+ Utils.getTempSymbol();
							} else {
								temp_max = weather.getTempMaxF()
										+ Utils.getTempSymbol();
								temp_min = weather.getTempMinF()
										+ Utils.getTempSymbol();
							}

							description = weather.getWeatherDesc();
							windSpeed = weather.getWindspeedKmph();

						}
					}
					// The city name comes from the stored cities. It is empty when none matches,
					// and creatNoti then shows an empty title.
					city = getCityForNotification();
					String detail = "Temp Max-Min " + temp_max + "-" + temp_min
							+ " " + description;
					Logs.d("notif details " + detail);
					creatNoti(detail);
					// Insert data into db for caching the data..
					Global.getDBA().insertWeatherJson(url,
							json.toString(), System.currentTimeMillis() + "");
					Log.d("weather3", json.toString());

				}
			}

		}
	};

	private void getWeather() {
		String location = Global.getPrefsInstance().getNotifLocation();
		RequestToServer.requestForcasting(this, location, ajaxListener);
	}
	
	/**
	 * Returns the name of the first stored city whose latlong equals the notification location,
	 * ignoring case, or an empty string when the list is null or nothing matches.
	 */
	public String getCityForNotification(){
		ArrayList<Model_City>lst=Global.getDBA().getAllCity();
		String cityName="";
		if (lst!=null) {
			for (Model_City city : lst) {
				if (city.getLatlong().equalsIgnoreCase(Global.getPrefsInstance().getNotifLocation())) {
					cityName=city.getCity();
					break;
				}
			}
		}
		return cityName;
	}

}
