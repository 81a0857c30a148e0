package com.mobvista.sdk.image;

import android.graphics.Bitmap;

/**
 * Told on the main thread when a bitmap that AsyncImageLoader fetched is ready.
 */
public interface BitmapCallback {

	/**
	 * @param key the key the loader was given, not the URL
	 */
	void onBitmapLoaded(Bitmap bitmap, String key);
}
