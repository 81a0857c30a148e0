/*
 * Runnable that tells the float ad view's listener no ad is available, and does nothing when no
 * listener is set.
 */
package com.mobvista.sdk.ad.view;

final class NoAdNotifier
implements Runnable {
    final FloatAdView floatAdView;

    NoAdNotifier(FloatAdView floatAdView) {
        this.floatAdView = floatAdView;
    }

    @Override
    public final void run() {
        if (this.floatAdView.adListener != null) {
            this.floatAdView.adListener.onNoAd();
        }
    }
}
