/*
 * Stand-in for the Google Maps UI settings (not Google's code): it only keeps the flags.
 */
package com.google.android.gms.maps;

public class UiSettings {
	/**
	 * Only zoom controls start enabled, while Google's settings start with all of these on.
	 */
	boolean zoomControls = true, myLocationButton, compass, rotateGestures, zoomGestures;

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControls = enabled;
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButton = enabled;
	}

	public void setCompassEnabled(boolean enabled) {
		compass = enabled;
	}

	public void setRotateGesturesEnabled(boolean enabled) {
		rotateGestures = enabled;
	}

	public void setZoomGesturesEnabled(boolean enabled) {
		zoomGestures = enabled;
	}
}
