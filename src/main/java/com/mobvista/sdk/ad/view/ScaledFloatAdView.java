/*
 * A float ad view that fits its content to the screen. onMeasure works out a scale so that a fixed
 * base size, multiplied by screen density, fits the measured bounds, and then calls layoutContent.
 * layoutContent sizes and places the progress bar from fixed base dimensions multiplied by the
 * content's own scale, falling back to screen density. The base dimensions live in static fields
 * that layoutContent rewrites on every call according to orientation.
 */
package com.mobvista.sdk.ad.view;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.mobvista.sdk.image.AdUtils;
import com.mobvista.sdk.image.DeviceInfo;

public final class ScaledFloatAdView
extends AdViewBase {
    /**
     * These statics are shared by every instance and overwritten on each layout pass, so they hold
     * the values of the latest call.
     */
    protected static float adHeight = 19.0f;
    protected static float adTopMargin = 385.0f;
    protected static float adWidth = 210.0f;
    private float scale;

    public ScaledFloatAdView(Activity activity) {
        super(activity);
    }

    @Override
    protected final void layoutContent() {
        // Defaults are restored first because the statics may still hold the values set by an
        // earlier call with orientation 1.
        ScaledFloatAdView.adWidth = 210.0f;
        ScaledFloatAdView.adHeight = 19.0f;
        ScaledFloatAdView.adTopMargin = 385.0f;
        if (1 == DeviceInfo.getOrientation(this.getContext())) {
            ScaledFloatAdView.adWidth = 240.0f;
            ScaledFloatAdView.adHeight = 19.0f;
            ScaledFloatAdView.adTopMargin = 245.0f;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.progressBar.getLayoutParams();
        // Uses the image view's scale, or the gif view's when there is no image view.
        float entityScale = this.imageView != null ? this.imageView.getScale() : this.gifView.getScale();
        float layoutScale = entityScale;
        if (entityScale <= 0.0f) {
            layoutScale = AdUtils.getDensity(this.getContext());
        }
        // With a scale of 1.5 and an orientation other than 1, this gives a width of 315, a height
        // of 28 (28.5 truncated) and a top margin of 577.
        layoutParams.width = (int)(ScaledFloatAdView.adWidth * layoutScale);
        layoutParams.height = (int)(ScaledFloatAdView.adHeight * layoutScale);
        layoutParams.topMargin = (int)(ScaledFloatAdView.adTopMargin * layoutScale);
        this.progressBar.setLayoutParams(layoutParams);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int baseHeight = 480;
        int baseWidth = 320;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (2 != DeviceInfo.getOrientation(this.getContext())) {
            baseWidth = 480;
            baseHeight = 320;
        }
        this.scale = AdUtils.getDensity(this.getContext());
        int scaledWidth = (int)((float)baseWidth * this.scale);
        int scaledHeight = (int)((float)baseHeight * this.scale);
        float widthRatio;
        // An UNSPECIFIED mode carries no limit, so that side is not shrunk. A size at least as
        // large as the scaled base also leaves the ratio at 1.
        if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
            int size = View.MeasureSpec.getSize(widthMeasureSpec);
            if (scaledWidth > size) {
                widthRatio = (float)scaledWidth / size;
            } else {
                widthRatio = 1.0f;
            }
        } else {
            widthRatio = 1.0f;
        }
        float heightRatio;
        if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
            int size = View.MeasureSpec.getSize(heightMeasureSpec);
            if (scaledHeight > size) {
                heightRatio = (float)scaledHeight / size;
            } else {
                heightRatio = 1.0f;
            }
        } else {
            heightRatio = 1.0f;
        }
        // Shrinks the density by the larger ratio so the base fits. For example, density 2 and a
        // 480x320 base give 960x640. An exact width of 720 gives a ratio of 1.33 and an unlimited
        // height gives 1, so the scale becomes 1.5.
        this.scale = 1.0f / Math.max(widthRatio, heightRatio) * this.scale;
        this.layoutContent();
    }
}
