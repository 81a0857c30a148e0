/*
 * Floating ad icon placed as a system-alert window, which requires the system alert window
 * permission; it can be dragged and snaps to a screen edge. The constructor adds the window at
 * once, starts a background load and registers a receiver for FLOAT_AD_CLOSE. Static helpers take
 * the view as an argument and work on its package-private position fields, moving the window
 * through updateViewLayout. getFloatAdEntity makes a blocking request and posts a no-ad notice to
 * the handler when the list is empty. onDestory must be called to remove the window and unregister
 * the receiver, while onPause and onResume only hide and show the icon.
 */
package com.mobvista.sdk.ad.view;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.framework.util.ResourceHelper;
import com.mobvista.sdk.ad.Manager.Interface.AdListener;
import com.mobvista.sdk.common.AdRequestFactory;
import com.mobvista.sdk.common.AdType;
import com.mobvista.sdk.image.AdJsonParser;
import com.mobvista.sdk.request.AdRequestBuilder;
import com.mobvista.sdk.request.AdResponse;

import java.util.ArrayList;

import org.json.JSONObject;

public class FloatAdView {

	/**
	 * Action of the broadcast that closeReceiver is registered for.
	 */
	public static final String FLOAT_AD_CLOSE = "float ad close";
	boolean fullscreen;
	ImageView iconView;
	WindowManager windowManager;
	WindowManager.LayoutParams layoutParams;
	Activity activity;
	Handler handler;
	boolean showing;
	private FloatAdResumeReceiver closeReceiver;
	private final int snapThreshold;
	AdListener adListener;
	int backgroundRes;
	int screenHeight;
	int screenWidth;
	int releaseY;
	int pressX;
	int pressY;
	int releaseX;
	int touchOffsetX;
	int touchOffsetY;
	int rawX;
	int rawY;
	/**
	 * Static and raw-typed, so it is shared by every instance; it is not assigned in this class.
	 */
	public static ArrayList entityList;
	/**
	 * Compared in refreshIfExpired but not written in this class.
	 */
	long lastLoadTime;

	public FloatAdView(Activity activity, AdListener adListener) {
		this(activity, 0, adListener);
	}

	public FloatAdView(Activity activity, int res, AdListener listener) {
		this.snapThreshold = 300;
		this.windowManager = null;
		this.layoutParams = null;
		// The handler is bound to the constructing thread's looper, which is where the posted
		// notifiers later run.
		this.handler = new Handler();
		this.showing = true;
		this.fullscreen = false;
		this.activity = activity;
		this.adListener = listener;
		this.backgroundRes = res;
		
		updateScreenSize();
		iconView = new ImageView(this.activity);
		windowManager = (WindowManager) this.activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		layoutParams.format = PixelFormat.RGBA_8888;

		layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Starts at the right edge and near the vertical middle: a height of 1920 gives y = 950.
		layoutParams.x = screenWidth;
		layoutParams.y = (screenHeight - 20) / 2;
		// A positive res is used as the icon background; otherwise a drawable is looked up by
		// name.
		if(res > 0)
			iconView.setBackgroundResource(res);
		else
			iconView.setBackgroundResource(ResourceHelper.getDrawableId(this.activity, "mobvista_btn_assistive"));
		iconView.setOnTouchListener(new FloatAdTouchListener(this));
		iconView.setOnClickListener(new FloatAdClickListener(this));
		windowManager.addView(iconView, layoutParams);
		
		// A loading thread is started per call. refreshIfExpired can start more, and nothing here
		// stops them.
		startLoading();
		
		closeReceiver = new FloatAdResumeReceiver(this);
		IntentFilter intentFilter = new IntentFilter(FLOAT_AD_CLOSE);
		// Registered against the activity, so onDestory must unregister it on that same activity.
		this.activity.registerReceiver(closeReceiver, intentFilter);
	}

	final void updateScreenSize() {
		DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
	}

	// Posts a refresh and reloads the ads once more than five minutes have passed.
	static void refreshIfExpired(FloatAdView view) {
		// The notifier is posted on every call, whether or not a reload follows.
		view.handler.post(new AdCloseNotifier(view));
		// Reloads only when the last load was more than 300000 ms, that is five minutes, ago.
		if (System.currentTimeMillis() - view.lastLoadTime > 300000L) {
			view.startLoading();
			view.showing = true;
		}
	}

	// The flag is ignored; the showing state is always cleared.
	static void resetShowing(FloatAdView view, boolean flag) {
		view.showing = false;
	}

	final void startLoading() {
		// Each call creates and starts a new thread.
		new Thread(new FloatAdLoadTask(this)).start();
	}

	static void followTouch(FloatAdView view) {
		// Keeps the point under the finger fixed by subtracting the press offset from the raw
		// touch position.
		view.layoutParams.x = view.rawX - view.touchOffsetX;
		view.layoutParams.y = view.rawY - view.touchOffsetY;
		view.windowManager.updateViewLayout(view.iconView, view.layoutParams);
	}

	// Moves the icon to the nearest screen edge.
	static void snapToEdge(FloatAdView view) {
		view.updateScreenSize();
		// Example with screenHeight 1920: the limit is 1820. rawY 50 snaps to the top and rawY
		// 1850 to the bottom. Otherwise, a current x of 300 on a 1080 screen gives 540 - 300 > 0
		// and snaps to the left edge. The side is chosen from the window's current x, not from
		// rawX.
		int bottomLimit = view.screenHeight - 100;
		if (view.rawY < 100) {
			view.layoutParams.y = 0;
			view.layoutParams.x = view.rawX - view.touchOffsetX;
		} else if (view.rawY > bottomLimit) {
			view.layoutParams.y = view.screenHeight;
			view.layoutParams.x = view.rawX - view.touchOffsetX;
		} else if (view.screenWidth / 2 - view.layoutParams.x > 0) {
			view.layoutParams.x = 0;
			view.layoutParams.y = view.rawY - view.touchOffsetY;
		} else {
			view.layoutParams.x = view.screenWidth;
			view.layoutParams.y = view.rawY - view.touchOffsetY;
		}
		view.windowManager.updateViewLayout(view.iconView, view.layoutParams);
	}

	static void postAdShow(FloatAdView view) {
		view.handler.post(new AdShowNotifier(view));
	}

	public ArrayList getFloatAdEntity() {
		AdRequestFactory adRequestFactory = new AdRequestFactory(activity);
		// The request completes within this call, so the method blocks; a null response returns
		// null without posting any notice.
		AdResponse response = new AdRequestBuilder().request(adRequestFactory.buildRequest(AdType.floatwall)).getResponse();
		if (response == null) {
			return null;
		} else {
			ArrayList list = AdJsonParser.parseAppWall((JSONObject) response.getData());
			// A null or empty list posts NoAdNotifier but is still returned to the caller.
			if (list == null || list.size() == 0) {
				handler.post(new NoAdNotifier(this));
			}
			return list;
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		// Screen size is refreshed only in fullscreen mode; otherwise the values from construction
		// or the last snap remain.
		if (fullscreen) {
			updateScreenSize();
		}
	}

	public void onDestory() {
		// Call once, because a second removeView or unregisterReceiver throws
		// IllegalArgumentException.
		windowManager.removeView(iconView);
		activity.unregisterReceiver(closeReceiver);
	}

	public void onPause() {
		iconView.setVisibility(View.GONE);
	}

	public void onResume() {
		if(!fullscreen)
			iconView.setVisibility(View.VISIBLE);
	}

}
