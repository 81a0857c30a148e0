/*
 * Loads the float ad entities into the static list shared by every float ad view, stamping the
 * load time before the load starts.
 */
package com.mobvista.sdk.ad.view;

final class FloatAdLoadTask
implements Runnable {
    final FloatAdView floatAdView;

    FloatAdLoadTask(FloatAdView floatAdView) {
        this.floatAdView = floatAdView;
    }

    @Override
    public final void run() {
        this.floatAdView.lastLoadTime = System.currentTimeMillis();
        FloatAdView.entityList = this.floatAdView.getFloatAdEntity();
    }
}
