/*
 * Each instance method asks the system afresh on every call, through the wrapped Context's content
 * resolver, system services or package manager, and keeps no result between calls. Only
 * getOrientation is static, so it can be called with any Context and no instance.
 */
package com.mobvista.sdk.image;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * Device and host-app facts for the ad request; a value the app may not read is null or 0.
 */
public final class DeviceInfo {

	private final Context context;

	public DeviceInfo(Context context) {
		this.context = context;
	}

	/** 1 in landscape and 2 in portrait, the value sent to the server and tested by the ad views. */
	public static int getOrientation(Context context) {
		// Every orientation value other than landscape, including portrait, undefined and square,
		// maps to 2.
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 2;
	}

	public String getAndroidId() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public String getDeviceId() {
		try {
			// Any exception here, such as a SecurityException when the phone-state permission is
			// missing, is turned into null.
			return telephony().getDeviceId();
		} catch (Exception e) {
			return null;
		}
	}

	public String getLanguage() {
		// Reads the process default locale rather than the Context's configuration, giving a code
		// such as "en".
		return Locale.getDefault().getLanguage();
	}

	public String getSimOperator() {
		try {
			return telephony().getSimOperator();
		} catch (Exception e) {
			return null;
		}
	}

	public String getMacAddress() {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return wifi.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			return null;
		}
	}

	public String getNetworkOperator() {
		try {
			return telephony().getNetworkOperator();
		} catch (Exception e) {
			return null;
		}
	}

	public int getVersionCode() {
		PackageInfo info = packageInfo();
		// packageInfo yields null when the lookup throws, so this reports 0.
		return info == null ? 0 : info.versionCode;
	}

	public String getVersionName() {
		PackageInfo info = packageInfo();
		return info == null ? null : info.versionName;
	}

	public String getPackageName() {
		return context.getPackageName();
	}

	private TelephonyManager telephony() {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private PackageInfo packageInfo() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}
}
