/*
 * Application entity with an extra name and path that can be set, and an icon URL that can be
 * replaced.
 */
package com.mobvista.sdk.ad.entity;

public final class ApkAdDetailEntity extends ApkAdEntity {
    private String extraName, extraPath;

    /**
     * Writes the protected iconUrl field inherited from ApkAdEntity.
     */
    public final void updateIconUrl(String url) {
	iconUrl = url;
    }

    public final void setExtraPath(String extraPath) {
	this.extraPath = extraPath;
    }

    public final void setExtraName(String extraName) {
	this.extraName = extraName;
    }
}
