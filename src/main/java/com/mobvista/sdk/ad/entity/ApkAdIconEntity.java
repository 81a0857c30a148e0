/*
 * App entity whose icon URL can also be replaced through a final method.
 */
package com.mobvista.sdk.ad.entity;

public final class ApkAdIconEntity extends ApkAdEntity {

	public final void updateIconUrl(String url) {
		iconUrl = url;
	}
}
