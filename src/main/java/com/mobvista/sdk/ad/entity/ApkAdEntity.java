/*
 * Plain data holder for an installable app: file path, package name, display name, version name
 * and code, icon URL and a loaded icon drawable. Its subclasses add fields or only a distinct
 * type.
 */
package com.mobvista.sdk.ad.entity;

import android.graphics.drawable.Drawable;

import com.mobvista.sdk.common.CampaignEntity;

public class ApkAdEntity extends CampaignEntity {

	public ApkAdEntity() {
	}

	/**
	 * Fills only the path, package name, display name and icon; version fields and icon URL stay
	 * null.
	 */
	public ApkAdEntity(String path, String name, String label, Drawable ico) {
		this.path = path;
		this.packageName = name;
		this.appName = label;
		this.icon = ico;
	}

	private String path;
	private String packageName, appName;
	private String versionName, versionCode;
	/**
	 * Protected so that subclasses can replace it through updateIconUrl.
	 */
	protected String iconUrl;
	private Drawable icon;

	public String getAppName() {
		return appName;
	}

	public Drawable getIcon() {
		return icon;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	/**
	 * Falls back to the display name when no package name is set; for example, packageName null
	 * and appName "Game" returns "Game".
	 */
	public String getPackageName() {
		return packageName == null ? appName : packageName;
	}

	public String getPath() {
		return path;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getVersioncode() {
		return versionCode;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setVersioncode(String versioncode) {
		this.versionCode = versioncode;
	}
}
