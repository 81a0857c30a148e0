/*
 * Background work after a float ad click. It reports the click to the first loaded entity's
 * tracking URL, then clears the view's showing flag and posts the ad-show notification.
 */
package com.mobvista.sdk.ad.view;

import com.mobvista.sdk.ad.entity.SimpleAdEntity;
import com.mobvista.sdk.common.HttpRequester;

final class ClickTrackingTask
implements Runnable {
    final FloatAdClickListener clickListener;

    ClickTrackingTask(FloatAdClickListener floatAdClickListener) {
        this.clickListener = floatAdClickListener;
    }

    @Override
    public final void run() {
        // Needs a loaded entity and a showing view; otherwise nothing is sent and no reload happens.
        if (FloatAdView.entityList != null && FloatAdView.entityList.size() > 0 && this.clickListener.floatAdView.showing) {
            new HttpRequester().request(((SimpleAdEntity)FloatAdView.entityList.get(0)).getTrackingurl());
            // The flag is cleared before postAdShow, so this task's own guard rejects another run
            // until something sets showing again.
            FloatAdView.resetShowing(this.clickListener.floatAdView, false);
            FloatAdView.postAdShow(this.clickListener.floatAdView);
        }
    }
}
