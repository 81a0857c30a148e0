package com.mobvista.sdk.image;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.framework.util.HashUtils;

/**
 * Small helpers shared by the ad views.
 */
public final class AdUtils {

	private AdUtils() {
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	/**
	 * A stable cache file name for a URL: its hash plus the URL's extension, so a gif stays a gif.
	 */
	public static String getFileName(String url) {
		// A null URL hashes as the text "null" and gets no extension.
		String name = HashUtils.hash(String.valueOf(url));
		int slash = url == null ? -1 : url.lastIndexOf('/');
		int dot = url == null ? -1 : url.lastIndexOf('.');
		if (dot > slash && url.length() - dot <= 5) {
			name += url.substring(dot);
		}
		return name;
	}

	public static void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK lets a context that is not an Activity start the viewer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
