/*
 * On its broadcast, undoes the full-screen state set by the click listener. It reloads ads if the
 * cached set has expired, clears the full-screen flag and shows the floating icon again when it
 * exists.
 */
package com.mobvista.sdk.ad.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class FloatAdResumeReceiver
extends BroadcastReceiver {
    final FloatAdView floatAdView;

    FloatAdResumeReceiver(FloatAdView floatAdView) {
        this.floatAdView = floatAdView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        FloatAdView.refreshIfExpired(this.floatAdView);
        this.floatAdView.fullscreen = false;
        if (this.floatAdView.iconView != null) {
            this.floatAdView.iconView.setVisibility(View.VISIBLE);
        }
    }
}
