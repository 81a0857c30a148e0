/*
 * Overlay ad layout whose content box is 400x300 units before scaling, with the download bar
 * 210x19 units placed 235 units down. layoutContent turns those units into pixels using the
 * measured scale of the image child, or of the GIF child when there is no image, and falls back to
 * screen density when that scale is not yet positive. onMeasure reruns layoutContent after the
 * children have been measured.
 */
package com.mobvista.sdk.ad.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.mobvista.sdk.ad.Manager.Interface.ScaleProvider;
import com.mobvista.sdk.image.AdUtils;

public class OverLayAdImageLayout extends AdViewBase {

    private float scale;

    public OverLayAdImageLayout(Activity context) {
        super(context);
    }

    public OverLayAdImageLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public OverLayAdImageLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final void layoutContent() {
        ScaleProvider scaleSource = imageView != null ? imageView : gifView;
        this.scale = scaleSource.getScale();
        // Before the first measure the child's scale is still 0, as when initViews calls this, so
        // density is used.
        if (this.scale <= 0.0f) {
            this.scale = AdUtils.getDensity(getContext());
        }

        final RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) this.progressBar.getLayoutParams());
        // Example: scale 2 gives a 420x38 bar with a 470 px top margin.
        layoutParams.width = (int) (210.0f * this.scale);
        layoutParams.height = (int) (19.0f * this.scale);
        layoutParams.topMargin = (int) (235.0f * this.scale);
        this.progressBar.setLayoutParams(layoutParams);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Runs first so the children's onMeasure updates their scale before layoutContent reads
        // it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        this.scale = AdUtils.getDensity(getContext());
        int bitmapW = (int) (400.0f * this.scale);
        int bitmapH = (int) (300.0f * this.scale);
        float widthRatio = 1.0f;
        float heightRatio = 1.0f;
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
            if (bitmapW > maxWidth) {
                widthRatio = (float) bitmapW / (float) maxWidth;
            }
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
            if (bitmapH > maxHeight) {
                heightRatio = (float) bitmapH / (float) maxHeight;
            }
        }
        // Example: density 3 gives 1200x900; a 1080 px width limit makes widthRatio about 1.11 and
        // adjust 0.9, so scale 2.7.
        float adjust = 1.0f / Math.max(widthRatio, heightRatio);
        this.scale *= adjust;
        this.layoutContent();
    }
}
