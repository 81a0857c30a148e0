/*
 * Shared constants: intent keys, menu labels, temperature symbols, unit names, list modes, the log
 * tag and time spans used across the app.
 */
package com.welnelia.livenews.utility;

public class Const {

	public static final String KEY_DATA="KEY_DATA";
	public static final String KEY_TITLE="KEY_TITLE";
	
	public static final String KEY_ALARM="KEY_ALARM";

	
	public static final String URL_WEBSITE="http://www.worldweatheronline.com/";
	public static final String[] menuItemsArray=new String[]{"Settings","Location","Refresh Weather"};
	
	//TEMP
	public static final String SYMBOL_C="℃";
	public static final String SYMBOL_F="℉";
	
	public static final String IMPERIAL="Imperial";
	public static final String METRIC="Metric";
	
	public static final int SPINNER =1;
	public static final int LIST =2;
	
	public static final String TAG="WEATHER";
	/**
	 * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000, which fits in an int.
	 */
	public static final int dayinmilliseconds=24*60*60*1000;
	
	
	/**
	 * Lowercase fragments that Utils.getBackground searches for in a condition text.
	 */
	public static final String RAINY="rain";
	public static final String CLOUDY="cloud";
	public static final String SUNNY="sun";
	
	//in 10 minutes
	public static final long minTimeDiff=10*60*1000;
	
	
}
