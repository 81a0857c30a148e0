/*
 * Public entry point that owns one AdManager and turns each show call into the matching AdManager
 * call; every overload without a listener passes null for it.
 */
package com.mobvista.sdk.ad.Manager;

import android.app.Activity;

import com.mobvista.sdk.ad.Manager.Interface.AdListener;
import com.mobvista.sdk.ad.view.BannerAdImageLayout;

/**
 * SDK对外入口，展示各类广告
 */
public class SDKManager {

	private AdManager manager;

	/**
	 * The AdManager is created at once and tied to the passed activity, so a separate SDKManager
	 * is needed for each activity.
	 */
	public SDKManager(Activity activity) {
		manager = new AdManager(activity);
	}


	/**
	 * Forwards teardown to AdManager.onDestroy; the manager field is never cleared, so later calls
	 * still reach the same AdManager.
	 */
	public void onDestory() {
		manager.onDestroy();
	}

	// banner 广告
	public void showBannerAd(BannerAdImageLayout layout) {
		this.showBannerAd(layout, null);
	}

	public void showBannerAd(BannerAdImageLayout layout, AdListener iAdListener) {
		manager.bindBanner(layout, iAdListener);
	}

	// App Wall 广告
	public void showAppWallAd() {
		this.showAppWallAd(null);
	}

	public void showAppWallAd(AdListener iAdListener) {
		manager.openAppWall(iAdListener);
	}

	// Overlay 广告
	public void showOverlayAd() {
		this.showOverlayAd(null);
	}

	public void showOverlayAd(AdListener iAdListener) {
		manager.openOverlayAd(iAdListener);
	}

	// FullScreen 广告
	public void showFullScreenAd() {
		this.showFullScreenAd(null);
	}

	public void showFullScreenAd(AdListener iAdListener) {
		manager.openFullScreenAd(iAdListener);
	}
}
