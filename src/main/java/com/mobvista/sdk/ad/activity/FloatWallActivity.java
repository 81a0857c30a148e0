package com.mobvista.sdk.ad.activity;

import android.content.Intent;

import com.mobvista.sdk.ad.view.FloatAdView;

/**
 * The app wall opened from the float icon: it shows the float view's list and, when it leaves,
 * tells the float view to show its icon again.
 */
public class FloatWallActivity extends AppWallActivity {

	@Override
	protected boolean useFloatEntities() {
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Sent after the superclass teardown, on every exit through onDestroy, so the float view
		// shows its icon again.
		sendBroadcast(new Intent(FloatAdView.FLOAT_AD_CLOSE));
	}
}
