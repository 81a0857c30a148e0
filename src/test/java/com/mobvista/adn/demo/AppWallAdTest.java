/*
 * Opens the app wall from the demo's button and checks its list, one row view and its close
 * button. It then creates and destroys a second wall, and checks through reflection that the
 * download core's listener list has the same size before and after.
 */
package com.mobvista.adn.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.framework.download.BaseDownloadService;
import com.mobvista.sdk.ad.activity.AppWallActivity;
import com.zaltatro.download.core.DownloadCore;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AppWallAdTest extends AdTestBase {

	@Test
	public void appWallListsTheCampaignsAndCloses() throws Exception {
		MainActivity activity = startDemo();
		activity.findViewById(R.id.btn_appwall).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Robolectric only records startActivity, so the started intent is replayed into a real
		// activity.
		final AppWallActivity wall = Robolectric.buildActivity(AppWallActivity.class, intent).setup().get();
		final ListView list = (ListView) wall.findViewById(R.id.app_list);
		await(new Until() {
			@Override
			protected boolean done() {
				// two campaigns and the footer
				return list.getAdapter().getCount() == 3 && wall.findViewById(R.id.loading_layout).getVisibility() == View.GONE;
			}
		});
		// Position 1 is expected to hold the first campaign.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Puzzle Box", ((TextView) row.findViewById(R.id.app_title)).getText().toString());
		assertEquals("Sliding tiles", ((TextView) row.findViewById(R.id.app_description)).getText().toString());
		// The rating is compared within 0.01.
		assertEquals(3.5f, ((RatingBar) row.findViewById(R.id.app_grade)).getRating(), 0.01f);
		assertEquals("install", ((TextView) row.findViewById(R.id.app_btn)).getText().toString());
		// A row recycled from an unrated app shows the rating again.
		row.findViewById(R.id.app_grade).setVisibility(View.GONE);
		// Passing the row back as convertView makes the adapter rebind a recycled view.
		row = list.getAdapter().getView(1, row, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.app_grade).getVisibility());

		wall.findViewById(R.id.mobvista_btn).performClick();
		assertTrue(wall.isFinishing());
		assertEquals("onAdClose", ShadowToast.getTextOfLatestToast());

		// A wall that ends without its button leaves no download listener behind.
		Object core = field(BaseDownloadService.class, service, "downloader");
		// Reads private fields directly: the service's downloader and that core's listener list.
		List<?> listeners = (List<?>) field(DownloadCore.class, core, "listeners");
		int before = listeners.size();
		Robolectric.buildActivity(AppWallActivity.class, intent).setup().pause().stop().destroy();
		assertEquals(before, listeners.size());
	}

	/**
	 * getDeclaredField looks only in the given class, so the class passed must be the one that
	 * declares the field.
	 */
	private static Object field(Class<?> type, Object owner, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}
}
