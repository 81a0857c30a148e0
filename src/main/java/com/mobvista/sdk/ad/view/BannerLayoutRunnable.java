package com.mobvista.sdk.ad.view;

/**
 * Redoes the banner's progress-bar geometry once layout has given the child view its scale.
 */
final class BannerLayoutRunnable implements Runnable {
    final BannerAdImageLayout layout;

    BannerLayoutRunnable(BannerAdImageLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        // Must run after a layout pass, since before it the child's scale is not set.
        layout.layoutContent();
    }
}
