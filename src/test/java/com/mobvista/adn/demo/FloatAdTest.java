/*
 * Waits for the float ad to load two entities and keeps one. It clicks the floating icon and
 * follows the started FloatWallActivity until its list holds two rows. It then closes the wall and
 * checks that the icon shows again once the tracking hit for 401 arrives.
 */
package com.mobvista.adn.demo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.mobvista.sdk.ad.activity.FloatWallActivity;
import com.mobvista.sdk.ad.view.FloatAdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class FloatAdTest extends AdTestBase {

	@Test
	public void floatIconOpensTheWallAndComesBack() throws Exception {
		MainActivity activity = startDemo();
		await(new Until() {
			@Override
			protected boolean done() {
				// entityList is a static field, so the test reads it directly.
				return FloatAdView.entityList != null && FloatAdView.entityList.size() == 2;
			}
		});
		// One loaded ad is enough for the click to be tracked.
		FloatAdView.entityList.remove(1);
		ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		ImageView icon = null;
		// The icon taken is the last ImageView among the window manager's views.
		for (View v : windows.getViews()) {
			if (v instanceof ImageView) {
				icon = (ImageView) v;
			}
		}
		icon.performClick();
		// The icon is hidden while the wall is open.
		assertEquals(View.GONE, icon.getVisibility());
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(FloatWallActivity.class.getName(), intent.getComponent().getClassName());

		ActivityController<FloatWallActivity> wall = Robolectric.buildActivity(FloatWallActivity.class, intent).setup();
		final ListView list = (ListView) wall.get().findViewById(R.id.app_list);
		await(new Until() {
			@Override
			protected boolean done() {
				return list.getAdapter().getCount() == 2;
			}
		});
		wall.get().findViewById(R.id.mobvista_btn).performClick();
		// The wall is taken through pause, stop and destroy after its close button.
		wall.pause().stop().destroy();
		await(new Until() {
			@Override
			protected boolean done() {
				// Polling the tracking count also gives the main looper time to run what closing
				// the wall posted.
				return count("/track/401") == 1;
			}
		});
		// The icon is visible again after the wall ends.
		assertEquals(View.VISIBLE, icon.getVisibility());
	}
}
