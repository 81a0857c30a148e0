/*
 * Timer subclass that also holds one AdViewBase, so code scheduling work on it can reach that
 * layout.
 */
package com.mobvista.sdk.ad.view;

import java.util.Timer;

/**
 * 广告图片定时器
 */
public final class AdImageTimer extends Timer {
    private AdViewBase layout;

    public final AdViewBase getLayout() {
        return layout;
    }

    public final void setLayout(final AdViewBase layout) {
        this.layout = layout;
    }
}
