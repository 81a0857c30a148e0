/*
 * Builds a Static Maps API request URL from parts set one at a time. Each setter stores a ready
 * query fragment. getStaticMapUrl cuts its builder back to the base URL and appends the non-empty
 * fragments in a fixed order: center, zoom, map type, size, markers.
 */
package com.welnelia.livenews.location;

import com.welnelia.livenews.utility.Logs;

public class StaticMap {
	private static final String BASE_URL_STATIC_MAP = "http://maps.googleapis.com/maps/api/staticmap?";
	private String CENTER = "";
	private String ZOOM = "";
	private String MAP_TYPE = "";
	private String SIZE = "";
	private String MARKER = "";
	public static final String TYPE_HYBRID = "hybrid";
	public static final String TYPE_TERRAIN = "terrain";
	public static final String TYPE_ROADMAP = "roadmap";
	public static final String TYPE_SATELLITE = "satellite";
	String sampleUrl = "http://maps.googleapis.com/maps/api/staticmap?center=27.779476,77.805176&zoom=8&maptype=hybrid&size=600x300&markers=color:yellow|label:S|27.779476,77.80517|27.779476,76.45654";
	/**
	 * Begins with the base URL; getStaticMapUrl trims back to that length before each build.
	 */
	StringBuilder urlBuilder = new StringBuilder(BASE_URL_STATIC_MAP);

	public void setCenter(String latlng) {
		// Only this fragment lacks a leading "&", which fits because center is appended first,
		// straight after the "?".
		CENTER = "center=" + latlng;

	}

	public void setZoomLevel(int ZoomLevel) {
		ZOOM = "&zoom=" + ZoomLevel;

	}

	public void setMapType(String Type) {
		MAP_TYPE = "&maptype=" + Type;

	}

	public void setMapSize(int width, int height) {
		SIZE = "&size=" + width + "x" + height;
	}

	/**
	 * The first call writes the style prefix and later calls add points, so "1,2" then "3,4" gives
	 * "&markers=color:yellow|label:robin|1,2|3,4". Nothing clears the markers.
	 */
	public void setMarker(String latlng) {
		if (MARKER.equals(""))
			MARKER = "&markers=" + "color:yellow|label:robin|" + latlng;
		else
		{
			MARKER = MARKER + "|" + latlng;
		}
	}

	/**
	 * Each call starts the builder again from the base URL, so a later call reflects the parts
	 * set by then.
	 */
	public String getStaticMapUrl() {
		urlBuilder.setLength(BASE_URL_STATIC_MAP.length());
		appendAll();
		Logs.d("static map url ="+urlBuilder.toString());
		return urlBuilder.toString();

	}

	private void appendAll() {
		if (!CENTER.equals("")) {
			urlBuilder.append(CENTER);
		}
		if (!ZOOM.equals("")) {
			urlBuilder.append(ZOOM);
		}
		if (!MAP_TYPE.equals("")) {
			urlBuilder.append(MAP_TYPE);
		}
		if (!SIZE.equals("")) {
			urlBuilder.append(SIZE);
		}
		if (!MARKER.equals("")) {
			urlBuilder.append(MARKER);
		}

	}
}
