package com.mobvista.sdk.ad.entity;

/**
 * Adds a type, a tracking URL and a landing URL to the ad entity.
 */
public class ExtendedAdEntity extends ApkAdEntity {

	private int type;
	private String trackingUrl2;
	private String landingUrl;

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final void setTrackingUrl(String url) {
		this.trackingUrl2 = url;
	}

	public final String getTrackingUrl() {
		return this.trackingUrl2;
	}

	/**
	 * The landing URL can be set, but this class has no getter for it.
	 */
	public final void setLandingUrl(String url) {
		this.landingUrl = url;
	}

}
