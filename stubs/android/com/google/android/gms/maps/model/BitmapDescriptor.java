/*
 * Stand-in for a Google Maps marker image (not Google's code): it only names the marker hue.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
	final float hue;

	BitmapDescriptor(float hue) {
		this.hue = hue;
	}
}
