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

	private DeviceInfo appInfo;

	private MetaDataReader networkInfo;
	private LocationHelper locationHelper;

	public AdRequestFactory(Context context) {
		this.context = context;
		this.appInfo = new DeviceInfo(context);
		this.locationHelper = new LocationHelper(context);
		this.networkInfo = new MetaDataReader(context);
	}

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
		baseRequest.setAndroidId(appInfo.getAndroidId());
		baseRequest.setUnitId(networkInfo.getApiKey());
		baseRequest.setAppId(Integer.valueOf(networkInfo.getAppId()));

		baseRequest.setDeviceModel(Build.MODEL);
		baseRequest.setImei(appInfo.getDeviceId2());
		baseRequest.setLanguage(appInfo.getLanguage());
		baseRequest.setSimOperator(appInfo.getSimOperator2());

		Location localLocation = locationHelper.getLocation();

		double latitude = 0.0D;
		double longitude = 0.0D;
		if (localLocation != null) {
			latitude = localLocation.getLatitude();
			longitude = localLocation.getLongitude();
		}
		baseRequest.setLatitude(Double.valueOf(latitude));
		baseRequest.setLongitude(Double.valueOf(longitude));
		baseRequest.setOrientation(Integer.valueOf(DeviceInfo
				.getOrientation(context)));

		baseRequest.setMac(appInfo.getMacAddress2());
		baseRequest.setNetworkType(NetworkUtils.getNetworkType(context));

		String unixTimeStr = System.currentTimeMillis() + "";
		baseRequest.setTimestamp(unixTimeStr.substring(0, 10));
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();

		int widthPixels = metrics.widthPixels;
		int heightPixels = metrics.heightPixels;
		baseRequest.setScreenSize(new String(widthPixels + "x" + heightPixels));

		baseRequest.setPhoneNumber(appInfo.getNetworkOperator2());
		baseRequest.setCountryCode(Locale.getDefault().getCountry());
		baseRequest.setAppVersionCode(appInfo.getVersionCode() + "");
		baseRequest.setAppVersionName(appInfo.getVersionName());
		baseRequest.setPackageName(appInfo.getPackageName());

		return baseRequest;
	}
}
