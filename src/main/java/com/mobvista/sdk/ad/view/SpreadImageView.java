/*
 * ImageView that in spread mode sizes itself from its drawable's intrinsic size, raised to any
 * positive minimums, multiplied by densityDpi/164 and then shrunk to fit bounded measure specs;
 * the final factor is kept for getScale. With spread off it measures like a plain ImageView.
 */
package com.mobvista.sdk.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mobvista.sdk.ad.Manager.Interface.ScaleProvider;

public class SpreadImageView extends ImageView implements ScaleProvider {

    /**
     * Stays 0 until a spread measure with a drawable runs.
     */
    private float scale;
    /**
     * A value of 0 or less means no minimum.
     */
    private int minHeight = 0;
    private int minWidth = 0;
    private boolean spread = true;

    public SpreadImageView(Context context) {
        super(context);
    }

    public SpreadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpreadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public float getScale() {
        return scale;
    }

    public boolean isSpread() {
        return spread;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        if (!spread) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            if (getDrawable() != null) {
                int w = this.getDrawable().getIntrinsicWidth();
                int h = this.getDrawable().getIntrinsicHeight();

                if (minWidth > 0) {
                    w = Math.max(w, minWidth);
                }
                if (minHeight > 0) {
                    h = Math.max(h, minHeight);
                }
                // Example: densityDpi 480 gives about 2.93, and the int compound assignments
                // truncate, so a 320x50 drawable becomes 936x146.
                scale = getResources().getDisplayMetrics().densityDpi / 164f;
                w *= scale;
                h *= scale;


                float widthRatio = 1.0f;
                float heightRatio = 1.0f;
                if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                    int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
                    if (w > maxWidth) {
                        widthRatio = (float) w / (float) maxWidth;
                    }
                }
                if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                    int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
                    if (h > maxHeight) {
                        heightRatio = (float) h / (float) maxHeight;
                    }
                }

                // With a 720 px width limit, widthRatio 1.3 gives adjust about 0.77, so about
                // 720x112 and scale 2.25; ratios never fall below 1, so nothing is enlarged here.
                float adjust = 1.0f / Math.max(widthRatio, heightRatio);
                scale *= adjust;
                w *= adjust;
                h *= adjust;

                setMeasuredDimension(w, h);

            } else {
                // Without a drawable the view takes its suggested minimum size, and scale keeps
                // its previous value.
                setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
            }
        }

    }

    public void setMinHeight(int minHeight) {
        // No relayout is requested, so the new minimum applies at the next measure pass.
        this.minHeight = minHeight;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public void setSpread(boolean spread) {
        // Also requests no relayout, so the mode change applies at the next measure pass.
        this.spread = spread;
    }
}
