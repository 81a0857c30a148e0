/*
 * Holds one parsed weather report: the current conditions, a place string and a list of later
 * forecast entries, each filled by a setter and read back unchanged.
 */
package com.welnelia.livenews.models;

import java.util.ArrayList;

public class Model_Local_Weather {
	Weather current_weather;
	String place;
	ArrayList<Weather> lstFutureWeather;

	public Weather getCurrent_weather() {
		return current_weather;
	}

	public void setCurrent_weather(Weather current_weather) {
		this.current_weather = current_weather;
	}

	public ArrayList<Weather> getLstFutureWeather() {
		return lstFutureWeather;
	}

	public void setLstFutureWeather(ArrayList<Weather> lstFutureWeather) {
		this.lstFutureWeather = lstFutureWeather;
	}



	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

}
