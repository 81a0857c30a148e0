/*
 * Animation listener that, when a banner's outgoing animation ends, loads the GIF at path into the
 * gifView, promotes nextEntity to entity, shows the GIF instead of the image, refreshes install
 * and progress state for the new ad and then starts child's enter animation.
 */
package com.mobvista.sdk.ad.view;

import android.view.View;
import android.view.animation.Animation;

import com.mobvista.sdk.common.AdClickUtils;

final class GifPathAnimationListener implements Animation.AnimationListener {
    final BannerAdImageLayout layout;

    private final String path;
    private final View child;

    GifPathAnimationListener(final BannerAdImageLayout layout, final String path, final View child) {
        this.layout = layout;
        this.path = path;
        this.child = child;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        layout.gifView.setGifPath(path);
        layout.entity = layout.nextEntity;
        layout.imageView.setVisibility(View.GONE);
        layout.gifView.setVisibility(View.VISIBLE);
        // As for images: the install mark and progress follow the new ad.
        layout.refreshInstallState();
        // An already downloaded APK shows progress; otherwise progress is hidden.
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
