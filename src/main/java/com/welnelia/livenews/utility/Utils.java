/*
 * Static helpers for the UI and data layers: toasts, opening links, refresh throttling,
 * connectivity checks, screen size, parsing "lat,lng" strings, date stamps, bitmap capture and
 * saving, choosing a weather background, and foreground detection. Unit preferences are read
 * through the Global preference instance rather than stored here. The public static fields hold
 * state shared with other classes, and isShow gates showToastOpt.
 */
package com.welnelia.livenews.utility;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.welnelia.livenews.Global;
import com.welnelia.livenews.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.StringTokenizer;

public class Utils {

	private static boolean isShow = false;
	public static String currentUrl;
	public static Bitmap originalBitmamp = null;

	public static String currentCity;

	public static void showToast(Context c, String msg) {
		Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showToastOpt(Context c, String msg) {
		if (isShow) {
			Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
		}
	}

	public static void openUrl(Context ctx, String url) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(url));
		ctx.startActivity(browserIntent);
	}

	/**
	 * Parses lastTime as epoch milliseconds and returns true once at least Const.minTimeDiff
	 * (600,000 ms) has passed. For example, saved 1,000,000 and now 1,600,000 gives true.
	 * Non-numeric input throws NumberFormatException.
	 */
	public static boolean checkTime(String lastTime) {
		boolean result = false;
		long currentTime = 0;
		long pastTime = Long.parseLong(lastTime);
		currentTime = System.currentTimeMillis();

		if (currentTime - pastTime >= Const.minTimeDiff)
			result = true;
		return result;
	}

	public static boolean checkInternet(Context ctx) {
		ConnectivityManager connectivity = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			// Returns true on the first network in CONNECTED state; falling through to the toast
			// means none was found or the service was absent.
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
		}

		showToast(ctx, "Internet not connected");
		return false;
	}

	public static int getScreenWidth(Activity c) {
		DisplayMetrics metrics = new DisplayMetrics();
		c.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	public static int getScreenHeight(Activity c) {
		DisplayMetrics metrics = new DisplayMetrics();
		c.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	/**
	 * Expects "lat,lng": for "12.5,77.6" the first token is skipped and 77.6 returned; a string
	 * without a comma throws NoSuchElementException.
	 */
	public static double getLongitude(String latLong) {
		StringTokenizer tokens = new StringTokenizer(latLong, ",");
		tokens.nextToken();
		return Double.parseDouble(tokens.nextToken());
	}

	public static double getLatitude(String latLong) {
		StringTokenizer tokens = new StringTokenizer(latLong, ",");
		// Takes the first comma-separated token, so "12.5,77.6" yields 12.5.
		return Double.parseDouble(tokens.nextToken());
	}

	public static String getTempSymbol() {
		return Global.getPrefsInstance().isCelcius() ? Const.SYMBOL_C
				: Const.SYMBOL_F;
	}

	public static String getMeasurement() {
		return Global.getPrefsInstance().getMeasurement();
	}

	public static String getCurrenDate() {
		String date = "";
		Calendar c = null;
		SimpleDateFormat sdf;
		String currentDateFormat = "yyyy-MM-dd";
		sdf = new SimpleDateFormat(currentDateFormat);
		c = Calendar.getInstance();
		try {
			date = sdf.format(c.getTime());
		} catch (Exception e) {

		}
		return date;
	}

	public static String getCurrenDateTime() {
		String date = "";
		Calendar c = null;
		SimpleDateFormat sdf;
		// kk is the 1–24 hour, so just after midnight prints as 24:05 rather than 00:05.
		String currentDateFormat = "yyyy-MM-dd kk:mm";
		sdf = new SimpleDateFormat(currentDateFormat);
		c = Calendar.getInstance();
		try {
			date = sdf.format(c.getTime());
		} catch (Exception e) {

		}
		return date;
	}

	public static Bitmap getBitmapFromFile(String imagePath, Context c) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		// This first pass reads only the dimensions into bounds, whose outWidth and outHeight
		// later size the returned copy.
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, bounds);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		Bitmap bm = BitmapFactory
				.decodeFile(imagePath, opts);

		int orientation = BitmapScalingUtil.getOrientationImageFile(new File(
				imagePath), c);
		orientation = 0;
		Matrix matrix = new Matrix();
		matrix.setRotate(orientation, bm.getWidth() / 2.0F,
				bm.getHeight() / 2.0F);
		return Bitmap.createBitmap(bm, 0, 0, bounds.outWidth,
				bounds.outHeight, matrix, true);
	}

	public static Bitmap getViewBitmap(View v) {
		v.clearFocus();
		v.setPressed(false);

		// The original caching flag and background colour are saved here and restored before
		// returning.
		boolean willNotCache = v.willNotCacheDrawing();
		v.setWillNotCacheDrawing(false);

		// Reset the drawing cache background color to fully transparent
		// for the duration of this operation
		int color = v.getDrawingCacheBackgroundColor();
		v.setDrawingCacheBackgroundColor(Color.TRANSPARENT);

		// A cache drawn with an opaque background is discarded so the rebuild uses the transparent
		// one.
		if (color != Color.TRANSPARENT) {
			v.destroyDrawingCache();
		}
		v.buildDrawingCache();
		Bitmap cacheBitmap = v.getDrawingCache();
		if (cacheBitmap == null) {
			Log.e("TAG", "failed getViewBitmap(" + v + ")",
					new RuntimeException());
			return null;
		}
		BitmapFactory.Options optn = new BitmapFactory.Options();
		optn.inSampleSize = 2;
		optn.inJustDecodeBounds = false;
		// Scales the cache to the view's width and height; the cache is then released and the
		// view's settings restored.
		Bitmap bitmap = Bitmap.createScaledBitmap(cacheBitmap, v.getWidth(),
				v.getHeight(), false);
		v.destroyDrawingCache();
		v.setWillNotCacheDrawing(willNotCache);
		v.setDrawingCacheBackgroundColor(color);

		return bitmap;
	}

	public static Uri getBitmapUri(Bitmap bitmap) {
		File file = null;
		File filepath = Environment.getExternalStorageDirectory();
		try {
			// Images go into a "Weather app" folder on external storage; mkdirs leaves an existing
			// folder as it is.
			File dir = new File(filepath.getAbsolutePath() + "/Weather app/");
			dir.mkdirs();
			// Naming by current time plus "01.png" gives a fresh file per call, e.g. time 1234
			// becomes "123401.png".
			file = new File(dir, System.currentTimeMillis() + "01.png");

			FileOutputStream output = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
			output.flush();
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return Uri.fromFile(file);
	}

	public static int getBackground(String value) {
		value = value.toLowerCase();
		int bg;
		// Checks run in order, so text mentioning both rain and cloud, like "Cloudy with rain",
		// gets the rainy background; anything unmatched gets bg.
		if (value.contains(Const.RAINY))
			bg = R.drawable.rainy;
		else if (value.contains(Const.CLOUDY))
			bg = R.drawable.cloudy;
		else if (value.contains(Const.SUNNY))
			bg = R.drawable.sunny;
		else
			bg = R.drawable.bg;
		return bg;
	}

	public static boolean isSupportMap() {
		// Reports map support only for versions before Honeycomb.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			return false;
		else
			return true;
	}

	public static boolean isCurrentTaskInForground(Context c) {
		boolean foreground = false;
		ActivityManager activityManager = (ActivityManager) c
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> taskInfoList = activityManager
				.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo info : taskInfoList) {
			String packagename = info.processName;
			// Matches a process whose name equals the app package and whose importance is
			// foreground; the loop stops at the first match.
			if ((packagename.equals(c.getApplicationContext()
					.getPackageName()) && (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND))) {
				foreground = true;
				break;
			}
		}

		return foreground;
	}
}
