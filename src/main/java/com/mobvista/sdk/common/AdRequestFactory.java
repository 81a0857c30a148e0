/*
 * Builds ad requests filled with device, app, location, network and screen data. The constructor
 * creates the DeviceInfo, LocationHelper and MetaDataReader helpers once. Each buildRequest call
 * picks the request class by ad type and then copies the current values from those helpers into
 * the request.
 */
package com.mobvista.sdk.common;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.util.DisplayMetrics;

import com.framework.util.LocationHelper;
import com.framework.util.NetworkUtils;
import com.mobvista.sdk.image.DeviceInfo;
import com.mobvista.sdk.image.MetaDataReader;
import com.mobvista.sdk.request.BaseAdRequest;
import com.mobvista.sdk.request.BatchAdRequest;
import com.mobvista.sdk.request.SingleAdRequest;

import java.util.Locale;

public final class AdRequestFactory {
	private Context context;

	private DeviceInfo deviceInfo;

	private MetaDataReader metaDataReader;
	private LocationHelper locationHelper;

	public AdRequestFactory(Context context) {
		this.context = context;
		this.deviceInfo = new DeviceInfo(context);
		this.locationHelper = new LocationHelper(context);
		this.metaDataReader = new MetaDataReader(context);
	}

	/**
	 * floatwall, full_screen and appwall get a SingleAdRequest for that type. overlay gets a
	 * BatchAdRequest for its type. text, banner or null get a BatchAdRequest with no type.
	 */
	public final BaseAdRequest buildRequest(AdType type) {
		BaseAdRequest baseRequest;
		if ((type == AdType.floatwall) || (type == AdType.full_screen)
				|| (type == AdType.appwall)) {
			baseRequest = new SingleAdRequest(type);
		} else if (type == AdType.overlay) {
			baseRequest = new BatchAdRequest(type);
		} else {
			baseRequest = new BatchAdRequest();
		}
		baseRequest.setAndroidId(deviceInfo.getAndroidId());
		baseRequest.setUnitId(metaDataReader.getApiKey());
		// Integer.valueOf throws NumberFormatException if the app id metadata is not numeric.
		baseRequest.setAppId(Integer.valueOf(metaDataReader.getAppId()));

		baseRequest.setDeviceModel(Build.MODEL);
		baseRequest.setImei(deviceInfo.getDeviceId());
		baseRequest.setLanguage(deviceInfo.getLanguage());
		baseRequest.setSimOperator(deviceInfo.getSimOperator());

		Location location = locationHelper.getLocation();

		// Without a location fix, both coordinates are sent as 0.0.
		double latitude = 0.0D;
		double longitude = 0.0D;
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}
		baseRequest.setLatitude(Double.valueOf(latitude));
		baseRequest.setLongitude(Double.valueOf(longitude));
		baseRequest.setOrientation(Integer.valueOf(DeviceInfo
				.getOrientation(context)));

		baseRequest.setMac(deviceInfo.getMacAddress());
		baseRequest.setNetworkType(NetworkUtils.getNetworkType(context));

		// Keeping the first 10 digits of the millisecond time gives Unix seconds as long as the
		// value has 13 digits. For example, 1234567890123 becomes 1234567890.
		String unixTimeStr = System.currentTimeMillis() + "";
		baseRequest.setTimestamp(unixTimeStr.substring(0, 10));
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();

		int widthPixels = metrics.widthPixels;
		int heightPixels = metrics.heightPixels;
		// Width comes before height, for example 1080x1920 for a display 1080 pixels wide and 1920
		// pixels high.
		baseRequest.setScreenSize(new String(widthPixels + "x" + heightPixels));

		baseRequest.setPhoneNumber(deviceInfo.getNetworkOperator());
		baseRequest.setCountryCode(Locale.getDefault().getCountry());
		baseRequest.setAppVersionCode(deviceInfo.getVersionCode() + "");
		baseRequest.setAppVersionName(deviceInfo.getVersionName());
		baseRequest.setPackageName(deviceInfo.getPackageName());

		return baseRequest;
	}
}
