package com.mobvista.sdk.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.framework.http.HttpExecutor;
import com.framework.http.HttpRequest;
import com.framework.http.ResponseHandler;
import com.framework.util.ExecutorProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * Loads ad images from memory, from the cache file or, in the background, from the network.
 */
public final class AsyncImageLoader {

	/**
	 * Worker threads add to this map, so every access locks it. Nothing here removes entries.
	 */
	private final HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Returns the bitmap at once when it is cached; otherwise returns null, downloads the URL into
	 * filePath unchanged and hands the bitmap to the callback on the main thread.
	 */
	public Bitmap loadBitmap(Context ctx, final String key, final String url, final String filePath, final BitmapCallback cb) {
		synchronized (cache) {
			if (cache.get(key) != null) {
				return cache.get(key);
			}
		}
		// On a memory miss, the cache file is tried next. decodeFile gives null for a missing or
		// unreadable file, which leads to the download.
		Bitmap bmp = BitmapFactory.decodeFile(filePath);
		if (bmp != null) {
			put(key, bmp);
			return bmp;
		}
		ExecutorProvider.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = download(url, filePath);
				if (loaded == null) {
					return;
				}
				put(key, loaded);
				// The callback runs on the main thread. A failed download never calls it.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (cb != null) {
							cb.onBitmapLoaded(loaded, key);
						}
					}
				});
			}
		});
		return null;
	}

	private void put(String key, Bitmap bmp) {
		synchronized (cache) {
			cache.put(key, bmp);
		}
	}

	/**
	 * Fetches the URL into the file, creating its directory, and decodes it; null on failure.
	 */
	public static Bitmap download(final String url, String filePath) {
		// This one-slot array lets the anonymous handler pass the body out.
		final byte[][] body = new byte[1][];
		try {
			HttpExecutor.execute(new HttpRequest() {
				@Override
				public String getUrl() {
					return url;
				}
			}, new ResponseHandler() {
				@Override
				public void setResponseData(byte[] data) {
					body[0] = data;
				}

				@Override
				public void fillResult(Object result) {
				}
			});
			File file = new File(filePath);
			// A bare file name has no parent, and a null body fails the write. Both end in the
			// catch and return null.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(body[0]);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// A body that is not an image decodes to null.
		return BitmapFactory.decodeByteArray(body[0], 0, body[0].length);
	}
}
