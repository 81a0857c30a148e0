/*
 * Click handler for a banner layout that notifies the ad listener first and then the layout's own
 * click listener, each only when it is non-null.
 */
package com.mobvista.sdk.ad.view;

import android.view.View;

// 点击返回的处理
final class BannerClickListener implements View.OnClickListener {
    final BannerAdImageLayout layout;

    BannerClickListener(final BannerAdImageLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(final View v) {
        if (layout.adListener != null) {
            layout.adListener.onAdClick();
        }
        if (layout.clickListener != null) {
            layout.clickListener.onClick(v);
        }
    }
}
