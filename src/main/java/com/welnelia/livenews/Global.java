/*
 * Keeps the application context, the database adapter and the preferences object in statics. The
 * adapter and preferences are created lazily on first access if needed. Also wraps toast display
 * and the start, end and event calls of the Flurry analytics session.
 */
package com.welnelia.livenews;

import android.app.Application;
import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.welnelia.livenews.database.DbAdapter;
import com.welnelia.livenews.utility.Preferences;
import com.welnelia.livenews.utility.Utils;

/**
 * Application subclass holding process-wide statics; context is set in onCreate, so the getters need the
 * application created first.
 */
public class Global extends Application {

	private static Context context;
	private static DbAdapter dba;
	static Preferences prefs;
	/**
	 * showToastOpt displays a message only while this flag is true.
	 */
	private static boolean show = false;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		dba = DbAdapter.getInstance(context);
	}

	public static DbAdapter getDBA() {
		// This fallback still depends on context, so it only works after onCreate has stored it.
		if (dba == null) {
			dba = DbAdapter.getInstance(context);
		}
		return dba;
	}

	public static void showToast(String msg) {
		Utils.showToast(context, msg);
	}

	public static Preferences getPrefsInstance() {
		if (prefs == null) {
			prefs = new Preferences(context);
		}
		return prefs;
	}

	public static void showToastOpt(String msg) {
		if (show)
			Utils.showToast(context, msg);
	}
	
	public static void flurryMsg(final String tag) {
		// Each call records both a page view and an event named by the tag.
		FlurryAgent.onPageView();
		FlurryAgent.logEvent(tag);
	}
	
	public static void startFlurry() {
		FlurryAgent.onStartSession(context, "YOUR_FLURRY_API_KEY");
	}
	public static void endFlurry() {
		FlurryAgent.onEndSession(context);
	}
	
	
}
