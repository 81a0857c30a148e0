package com.mobvista.sdk.ad.entity;

/**
 * Adds a type, a tracking URL, a landing URL, a description and a rating to the ad entity.
 */
public class ExtendedAdEntity extends ApkAdEntity {

	private int type;
	private String trackingUrl2;
	private String landingUrl;
	private String description;
	private float rating;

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

	public final String getDescription() {
		return description;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final float getRating() {
		return rating;
	}

	public final void setRating(float rating) {
		this.rating = rating;
	}
}
