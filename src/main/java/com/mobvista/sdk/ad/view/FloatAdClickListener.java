/*
 * Opens the full-screen ad wall on click. It hides the floating icon, marks the view full screen
 * and starts the wall activity, then sends click tracking on a new thread so the network call
 * stays off the UI thread.
 */
package com.mobvista.sdk.ad.view;

import android.content.Intent;
import android.view.View;

import com.mobvista.sdk.ad.activity.FloatWallActivity;

final class FloatAdClickListener
implements View.OnClickListener {
    final FloatAdView floatAdView;

    FloatAdClickListener(FloatAdView floatAdView) {
        this.floatAdView = floatAdView;
    }

    @Override
    public final void onClick(View view) {
        this.floatAdView.iconView.setVisibility(View.GONE);
        this.floatAdView.fullscreen = true;
        this.floatAdView.activity.startActivity(new Intent(this.floatAdView.activity, FloatWallActivity.class));
        new Thread(new ClickTrackingTask(this)).start();
    }
}
