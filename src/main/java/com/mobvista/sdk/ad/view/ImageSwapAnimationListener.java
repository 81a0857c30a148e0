/*
 * Animation listener that, when a banner's outgoing animation ends, puts the new bitmap into the
 * imageView, promotes nextEntity to entity, shows the image instead of the GIF, updates install
 * mark and progress for the new ad and starts child's enter animation.
 */
package com.mobvista.sdk.ad.view;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;

import com.mobvista.sdk.common.AdClickUtils;

final class ImageSwapAnimationListener implements Animation.AnimationListener {
    final BannerAdImageLayout layout;

    private final Bitmap bitmap;
    private final View child;

    ImageSwapAnimationListener(final BannerAdImageLayout layout, final Bitmap bitmap, final View child) {
        this.layout = layout;
        this.bitmap = bitmap;
        this.child = child;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        layout.imageView.setImageBitmap(bitmap);
        // The entity is switched before refreshInstallState and the download check, so both use
        // the new ad.
        layout.entity = layout.nextEntity;
        layout.imageView.setVisibility(View.VISIBLE);
        layout.gifView.setVisibility(View.GONE);

        layout.refreshInstallState();
        // A downloaded APK keeps progress shown; any other case hides it.
        if (AdClickUtils.isApkDownloaded(layout.entity)) {
            layout.showProgress(true);
        } else {
            layout.showProgress(false);
        }
        // show another view after animation complete
        layout.playEnterAnimation(child);
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }
}
