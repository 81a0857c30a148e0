package com.mobvista.sdk.image;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.mobvista.sdk.error.ApiKeyMissingException;
import com.mobvista.sdk.error.AppIdMissingException;

/**
 * Reads the SDK's keys from the host application's manifest meta-data.
 */
public final class MetaDataReader {

	private static final String API_KEY = "mobvista.ads.sdk.apikey";
	private static final String APP_ID = "mobvista.ads.sdk.appid";

	private Bundle metaData;

	public MetaDataReader(Context context) {
		try {
			metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			// With no meta-data the field stays null, and both getters then throw.
			metaData = null;
		}
	}

	public String getApiKey() {
		if (metaData == null || metaData.get(API_KEY) == null) {
			throw new ApiKeyMissingException();
		}
		// String.valueOf also turns a non-string meta-data value into text.
		return String.valueOf(metaData.get(API_KEY));
	}

	/**
	 * A numeric value arrives as an Integer, so it is read as an object.
	 */
	public String getAppId() {
		if (metaData == null || metaData.get(APP_ID) == null) {
			throw new AppIdMissingException();
		}
		return String.valueOf(metaData.get(APP_ID));
	}
}
