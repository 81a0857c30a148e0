/*
 * Waits for the demo banner to show its first campaign and checks one tracking hit for it. It then
 * lets the rotation swap in the second campaign and checks that a click reports onAdClick and
 * opens the second campaign's landing link with ACTION_VIEW.
 */
package com.mobvista.adn.demo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.mobvista.sdk.ad.view.BannerAdImageLayout;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BannerAdTest extends AdTestBase {

	@Test
	public void bannerRotatesAndOpensTheLinkOnClick() throws Exception {
		final MainActivity activity = startDemo();
		final BannerAdImageLayout banner = (BannerAdImageLayout) activity.findViewById(R.id.banner_view);
		await(new Until() {
			@Override
			protected boolean done() {
				return banner.getEntity() != null;
			}
		});
		assertEquals("com.example.skypainter", banner.getEntity().getPackageName());
		// Exactly one hit for the first campaign shown.
		assertEquals(1, count("/track/101"));

		// The second campaign follows after the refresh time and becomes current after its swap.
		await(new Until() {
			@Override
			protected boolean done() {
				return count("/track/102") == 1;
			}
		});
		// Three seconds of main-looper time let the swap finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("com.example.gifgarden", banner.getEntity().getPackageName());

		banner.performClick();
		assertEquals("onAdClick", ShadowToast.getTextOfLatestToast());
		await(new Until() {
			@Override
			protected boolean done() {
				// The link opens asynchronously, so the test polls for the started activity.
				return shadowOf(activity).peekNextStartedActivity() != null;
			}
		});
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://api.ads-sdk.example/landing/102", view.getDataString());
	}
}
