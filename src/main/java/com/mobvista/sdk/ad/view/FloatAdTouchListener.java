/*
 * Lets the user drag the floating ad icon and still tap it. Each touch records raw screen
 * coordinates on the view. Down and move show the pressed background, and move makes the view
 * follow the finger. Up restores the normal background, snaps the view to an edge and decides
 * between a click and a drag from the distance between press and release.
 */
package com.mobvista.sdk.ad.view;

import android.view.MotionEvent;
import android.view.View;

import com.framework.util.ResourceHelper;

final class FloatAdTouchListener
implements View.OnTouchListener {
    final FloatAdView floatAdView;

    FloatAdTouchListener(FloatAdView floatAdView) {
        this.floatAdView = floatAdView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean consumed = true;
        this.floatAdView.rawX = (int)motionEvent.getRawX();
        this.floatAdView.rawY = (int)(motionEvent.getRawY() - 25.0f);
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP: {
                // A backgroundRes above zero means a custom background is in use, so the built-in
                // normal and pressed drawables are applied only when it is zero or negative.
                if (this.floatAdView.backgroundRes <= 0) {
                    this.floatAdView.iconView.setBackgroundResource(ResourceHelper.getDrawableId(this.floatAdView.activity, "mobvista_btn_assistive"));
                }
                FloatAdView.snapToEdge(this.floatAdView);
                this.floatAdView.releaseX = (int)motionEvent.getRawX();
                this.floatAdView.releaseY = (int)motionEvent.getRawY();
                // a move shorter than 15 pixels counts as a click, not a drag
                if (Math.sqrt(Math.abs(this.floatAdView.pressX - this.floatAdView.releaseX) * Math.abs(this.floatAdView.pressX - this.floatAdView.releaseX) + Math.abs(this.floatAdView.pressY - this.floatAdView.releaseY) * Math.abs(this.floatAdView.pressY - this.floatAdView.releaseY)) < 15.0) break;
                // Returning true consumes the release so no click fires. For example, press
                // (100,200) and release (130,240) are 50 pixels apart, which is a drag. A release
                // at (103,204) is 5 pixels away and falls through to return false, letting the
                // click listener run.
                return true;
            }
            case MotionEvent.ACTION_DOWN: {
                // Position of the touch within the view itself, as opposed to the raw screen
                // coordinates stored below.
                this.floatAdView.touchOffsetX = (int)motionEvent.getX();
                this.floatAdView.touchOffsetY = (int)motionEvent.getY();
                this.floatAdView.pressX = (int)motionEvent.getRawX();
                this.floatAdView.pressY = (int)motionEvent.getRawY();
                if (this.floatAdView.backgroundRes > 0) break;
                this.floatAdView.iconView.setBackgroundResource(ResourceHelper.getDrawableId(this.floatAdView.activity, "mobvista_btn_assistivetouch_pressed"));
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (this.floatAdView.backgroundRes <= 0) {
                    this.floatAdView.iconView.setBackgroundResource(ResourceHelper.getDrawableId(this.floatAdView.activity, "mobvista_btn_assistivetouch_pressed"));
                }
                FloatAdView.followTouch(this.floatAdView);
                break;
            }
        }
        // Down, move and short releases all return false, so the view's own touch handling, and
        // with it the click listener, still receives the events.
        consumed = false;
        return consumed;
    }
}
