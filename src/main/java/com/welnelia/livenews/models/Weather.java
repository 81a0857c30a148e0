/*
 * Plain holder with no logic. Six values have setters but no getter: cloud cover, observation
 * time, precipitation, weather code and both wind directions. Code outside this class can store
 * them but cannot read them back.
 */
package com.welnelia.livenews.models;

/**
 * One weather condition: the current one or one forecast day. Every value is kept as the text
 * of the reply.
 */
public class Weather {
	String cloudcover;
	String humidity;
	String observation_time;
	String precipMM;
	String pressure;
	/**
	 * Both units are kept as sent; nothing here converts one into the other, so a reply with only
	 * one leaves the other null.
	 */
	String temp_C;
	String temp_F;
	String weatherCode;
	String weatherDesc;
	/**
	 * Only the address text is kept; this class fetches no image.
	 */
	String weatherIconUrl;
	String winddir16Point;
	String winddirDegree;
	/**
	 * Speed in km/h and speed in miles per hour are separate fields, each set on its own.
	 */
	String windspeedKmph;
	String windspeedMiles;
	String date;
	/**
	 * Temperatures stay text, so compare them only after parsing: as strings "9" sorts after "10".
	 */
	String tempMaxC;
	String tempMaxF;
	String tempMinC;
	String tempMinF;

	public void setCloudcover(String cloudcover) {
		this.cloudcover = cloudcover;
	}

	public String getHumidity() {
		return humidity;
	}

	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}

	public void setObservation_time(String observation_time) {
		this.observation_time = observation_time;
	}

	public void setPrecipMM(String precipMM) {
		this.precipMM = precipMM;
	}

	public String getPressure() {
		return pressure;
	}

	public void setPressure(String pressure) {
		this.pressure = pressure;
	}

	/**
	 * Returns the text as stored, for example "12", or null if never set; callers parse it before
	 * doing arithmetic.
	 */
	public String getTemp_C() {
		return temp_C;
	}

	public void setTemp_C(String temp_C) {
		this.temp_C = temp_C;
	}

	public String getTemp_F() {
		return temp_F;
	}

	public void setTemp_F(String temp_F) {
		this.temp_F = temp_F;
	}

	public void setWeatherCode(String weatherCode) {
		this.weatherCode = weatherCode;
	}

	public String getWeatherDesc() {
		return weatherDesc;
	}

	public void setWeatherDesc(String weatherDesc) {
		this.weatherDesc = weatherDesc;
	}

	public String getWeatherIconUrl() {
		return weatherIconUrl;
	}

	public void setWeatherIconUrl(String weatherIconUrl) {
		this.weatherIconUrl = weatherIconUrl;
	}

	public void setWinddir16Point(String winddir16Point) {
		this.winddir16Point = winddir16Point;
	}

	public void setWinddirDegree(String winddirDegree) {
		this.winddirDegree = winddirDegree;
	}

	public String getWindspeedKmph() {
		return windspeedKmph;
	}

	public void setWindspeedKmph(String windspeedKmph) {
		this.windspeedKmph = windspeedKmph;
	}

	public String getWindspeedMiles() {
		return windspeedMiles;
	}

	public void setWindspeedMiles(String windspeedMiles) {
		this.windspeedMiles = windspeedMiles;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTempMaxC() {
		return tempMaxC;
	}

	public void setTempMaxC(String tempMaxC) {
		this.tempMaxC = tempMaxC;
	}

	public String getTempMaxF() {
		return tempMaxF;
	}

	public void setTempMaxF(String tempMaxF) {
		this.tempMaxF = tempMaxF;
	}

	public String getTempMinC() {
		return tempMinC;
	}

	public void setTempMinC(String tempMinC) {
		this.tempMinC = tempMinC;
	}

	public String getTempMinF() {
		return tempMinF;
	}

	public void setTempMinF(String tempMinF) {
		this.tempMinF = tempMinF;
	}

}
