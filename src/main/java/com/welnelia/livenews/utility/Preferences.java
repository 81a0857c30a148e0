/*
 * Wraps a private shared-preferences file named weather that stores the last city, the temperature
 * unit, the notification switch and its location, and the speed unit. Each setter commits at once,
 * and each getter supplies its own default.
 */
package com.welnelia.livenews.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
	final String PREFS_NAME = "weather";
	private final String LAST_CITY = "lastcity";
	public final String FALSE_VALUE = "APP_DEFAULT";
	private final String TEMP = "TEMP";
	private final String NOTIFIACTION = "NOTIFIACTION";
	private final String NOTIFIACTION_LOCATION = "NOTIFIACTION_LOCATION";
	private final String MEASUREMENT = "MEASUREMENT";
	Context ctx;
	/**
	 * Static, so every new Preferences replaces the store that all instances read and write.
	 */
	private static SharedPreferences prefs;

	public Preferences(Context ctx) {
		this.ctx = ctx;
		prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

	}

	public void setLastCity(String city) {
		prefs.edit().putString(LAST_CITY, city).commit();
	}

	public String getLastCity() {
		// Returns FALSE_VALUE when no city was saved, so callers can compare against it.
		return prefs.getString(LAST_CITY, FALSE_VALUE);
	}

	public void setCelcius(boolean celcius) {
		prefs.edit().putBoolean(TEMP, celcius).commit();
	}

	public boolean isCelcius() {
		// Celsius is assumed until set otherwise.
		return prefs.getBoolean(TEMP, true);
	}

	public void setNotification(boolean enabled) {
		prefs.edit().putBoolean(NOTIFIACTION, enabled).commit();
	}

	public boolean isNotification() {
		return prefs.getBoolean(NOTIFIACTION, false);
	}

	public void setNotifLocation(String latlng) {
		prefs.edit().putString(NOTIFIACTION_LOCATION, latlng).commit();
	}

	public String getNotifLocation() {
		// Returns an empty string when no location was stored; the lat/long parsers in Utils throw
		// on it.
		return prefs.getString(NOTIFIACTION_LOCATION, "");
	}

	public void setMeasurement(String measurment) {
		prefs.edit().putString(MEASUREMENT, measurment).commit();
	}

	public String getMeasurement() {
		return prefs.getString(MEASUREMENT, "Kmph");
	}

}
