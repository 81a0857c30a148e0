/*
 * Opens the full-screen ad from the demo. It checks that selecting a cover flow position tracks it
 * once even when it is selected again, and that the close button finishes the screen with
 * onAdClose.
 */
package com.mobvista.adn.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.mobvista.sdk.ad.activity.FullScreenAdActivity;
import com.mobvista.sdk.ad.view.CoverFlow;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FullScreenAdTest extends AdTestBase {

	/** Opens the full-screen ad from the demo and waits for its cover flow to fill. */
	static FullScreenAdActivity open(MainActivity activity) throws Exception {
		activity.findViewById(R.id.btn_full_screen).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		final FullScreenAdActivity screen = Robolectric.buildActivity(FullScreenAdActivity.class, intent).setup().get();
		final CoverFlow gallery = (CoverFlow) screen.findViewById(R.id.gallery_flow);
		await(new Until() {
			@Override
			protected boolean done() {
				// Two covers are loaded and the loading layout is hidden.
				return gallery.getAdapter().getCount() == 2 && screen.findViewById(R.id.loading_layout).getVisibility() == View.GONE;
			}
		});
		return screen;
	}

	@Test
	public void coverFlowTracksEachPositionOnceAndCloses() throws Exception {
		FullScreenAdActivity screen = open(startDemo());
		CoverFlow gallery = (CoverFlow) screen.findViewById(R.id.gallery_flow);
		gallery.setSelection(1);
		await(new Until() {
			@Override
			protected boolean done() {
				// Selecting position 1 gives one hit for 502.
				return count("/track/502") == 1;
			}
		});
		gallery.setSelection(0);
		// Each change of selection gets main-looper time to run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		gallery.setSelection(1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Half a second of real time lets any background hit reach the server before the count is
		// read.
		Thread.sleep(500);
		// Still one, because returning to position 1 isn't tracked again.
		assertEquals(1, count("/track/502"));

		screen.findViewById(R.id.mobvista_btn).performClick();
		assertTrue(screen.isFinishing());
		assertEquals("onAdClose", ShadowToast.getTextOfLatestToast());
	}
}
