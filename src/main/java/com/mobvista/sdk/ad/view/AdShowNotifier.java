/*
 * Runnable that tells the float ad view's listener the ad is showing, and does nothing when no
 * listener is set.
 */
package com.mobvista.sdk.ad.view;

final class AdShowNotifier
implements Runnable {
    final FloatAdView floatAdView;

    AdShowNotifier(FloatAdView floatAdView) {
        this.floatAdView = floatAdView;
    }

    @Override
    public final void run() {
        if (this.floatAdView.adListener != null) {
            this.floatAdView.adListener.onAdShow();
        }
    }
}
