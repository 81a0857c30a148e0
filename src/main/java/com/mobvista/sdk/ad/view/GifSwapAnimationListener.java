/*
 * Animation listener that, when a banner's outgoing animation ends, loads the GIF raw resource
 * showGifId into the gifView, promotes nextEntity to entity, hides the image, updates install and
 * progress state for the new ad and starts child's enter animation.
 */
package com.mobvista.sdk.ad.view;

import android.view.View;
import android.view.animation.Animation;

import com.mobvista.sdk.common.AdClickUtils;

final class GifSwapAnimationListener implements Animation.AnimationListener {
    final BannerAdImageLayout layout;

    private final int showGifId;
    private final View child;

    GifSwapAnimationListener(final BannerAdImageLayout layout, final int showGifId, final View child) {
        this.layout = layout;
        this.showGifId = showGifId;
        this.child = child;
    }


    @Override
    public final void onAnimationEnd(Animation animation) {
        // Loading the GIF triggers a relayout, and the entity is switched before the two state
        // refreshes that read it.
        layout.gifView.setGifId(showGifId);
        layout.entity = layout.nextEntity;
        layout.imageView.setVisibility(View.GONE);
        layout.gifView.setVisibility(View.VISIBLE);
        // As for images: the install mark and progress follow the new ad.
        layout.refreshInstallState();
        // showProgress receives true only when the new ad's APK is already downloaded.
        layout.showProgress(AdClickUtils.isApkDownloaded(layout.entity));
        // show another view after animation complete
        layout.playEnterAnimation(child);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

}
