/*
 * Checks that the ads in the weather app load. Root, started on London, opens
 * FullScreenAdActivity, and that activity's gallery must fill. The home screen, the forecast
 * screen and Settings must each show a banner for com.example.skypainter. Each screen is
 * registered with stopAdsAfterTest, so its banner timer ends with the test.
 */
package com.welnelia.livenews;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.mobvista.sdk.ad.activity.FullScreenAdActivity;
import com.mobvista.sdk.ad.view.BannerAdImageLayout;
import com.mobvista.sdk.ad.view.CoverFlow;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AdsTest extends AppTestBase {

	@Test
	public void bannersAndTheFullScreenAdComeFromTheAdServer() throws Exception {
		saveCities();
		Root root = startRoot(LONDON);
		// started takes the intent that Root fired, so the activity is built just as Root asked
		// for it.
		FullScreenAdActivity full = Robolectric.buildActivity(FullScreenAdActivity.class,
				started(root, FullScreenAdActivity.class)).setup().get();
		// The gallery id comes from the SDK's R class in com.mobvista.adn.demo, not from the app's
		// own R.
		final CoverFlow gallery = (CoverFlow) full.findViewById(com.mobvista.adn.demo.R.id.gallery_flow);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return gallery.getAdapter() != null && gallery.getAdapter().getCount() > 0;
			}
		});

		// The pager is moved to its second page before the forecast screen's view is read below.
		root.pager.setCurrentItem(1);
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		stopAdsAfterTest(settings);
		// Each of the three screens must show its own loaded banner with the same package name.
		for (View screen : new View[] { root.home.getView(), root.forcasting.getView(), settings.getWindow().getDecorView() }) {
			final BannerAdImageLayout banner = (BannerAdImageLayout) screen.findViewById(R.id.banner_view);
			waitFor(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return banner.getEntity() != null;
				}
			});
			assertEquals("com.example.skypainter", banner.getEntity().getPackageName());
		}
	}
}
