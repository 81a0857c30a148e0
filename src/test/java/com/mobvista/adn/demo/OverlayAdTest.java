/*
 * Checks the whole life of the overlay dialog. The test waits until the image layout has its
 * entity and count("/track/201") reports 1. The ad must be for com.example.overlayracer and sit on
 * a white background. A click raises an "onAdClick" toast and goes on to an install prompt. The
 * close button raises "onAdClose" and dismisses the dialog.
 */
package com.mobvista.adn.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.mobvista.sdk.ad.view.OverLayAdDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OverlayAdTest extends AdTestBase {

	@Test
	public void overlayShowsTheAdReportsClickAndCloses() throws Exception {
		MainActivity activity = startDemo();
		activity.findViewById(R.id.btn_overlay).performClick();
		final OverLayAdDialog dialog = (OverLayAdDialog) ShadowDialog.getLatestDialog();
		await(new Until() {
			@Override
			protected boolean done() {
				// Both conditions are polled together, since the entity and the count each arrive
				// on their own schedule.
				return dialog.getImageLayout().getEntity() != null && count("/track/201") == 1;
			}
		});
		assertEquals("com.example.overlayracer", dialog.getImageLayout().getEntity().getPackageName());
		View root = (View) dialog.getImageLayout().getParent();
		// The layout's parent carries the dialog background, which must be a plain white
		// ColorDrawable.
		assertEquals(Color.WHITE, ((ColorDrawable) root.getBackground()).getColor());

		dialog.getImageLayout().performClick();
		// The toast is already shown when performClick returns, so no wait is needed here.
		assertEquals("onAdClick", ShadowToast.getTextOfLatestToast());
		// The click goes on to the campaign's APK; its install prompt ends the download.
		await(new Until() {
			@Override
			protected boolean done() {
				return shadowOf(app).peekNextStartedActivity() != null;
			}
		});

		// The close button must both raise the toast and dismiss the dialog.
		dialog.findViewById(R.id.mobvista_btn).performClick();
		assertEquals("onAdClose", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
	}
}
