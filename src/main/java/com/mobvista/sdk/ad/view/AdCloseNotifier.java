/*
 * Runnable that tells the float ad view's listener the ad was closed, and does nothing when no
 * listener is set.
 */
package com.mobvista.sdk.ad.view;

final class AdCloseNotifier
implements Runnable {
    final FloatAdView floatAdView;

    AdCloseNotifier(FloatAdView floatAdView) {
        this.floatAdView = floatAdView;
    }

    @Override
    public final void run() {
        if (this.floatAdView.adListener != null) {
            this.floatAdView.adListener.onAdClose();
        }
    }
}
