/*
 * Mutable pair of double coordinates: latitude and longitude.
 */
package com.welnelia.livenews.models;

public class LatLong {
	public double lat;
	public double lng;
}
