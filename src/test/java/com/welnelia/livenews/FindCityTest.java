/*
 * Walks the app's first start. With no saved city, Root starts FindCity and finishes. Searching
 * for "new" must list 3 places. Picking the third must save New Delhi as the only city and make it
 * the last city. FindCity must then finish and start Root.
 */
package com.welnelia.livenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.welnelia.livenews.models.Model_City;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FindCityTest extends AppTestBase {

	@Test
	public void firstStartSearchesAndSavesTheCityPicked() throws Exception {
		// Only create() is called, because Root hands off to FindCity and finishes at once when no
		// city is saved.
		Root root = Robolectric.buildActivity(Root.class).create().get();
		Intent next = started(root, FindCity.class);
		assertTrue(root.isFinishing());

		final FindCity find = Robolectric.buildActivity(FindCity.class, next).setup().get();
		((EditText) find.findViewById(R.id.etSearch)).setText("new");
		find.findViewById(R.id.btnSearch).performClick();
		final ListView results = (ListView) find.findViewById(R.id.lvResults);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return results.getAdapter() != null;
			}
		});
		// The search reply must give exactly three places, with New Delhi at index 2.
		assertEquals(3, results.getCount());
		assertEquals("New Delhi, India", ((Model_City) results.getItemAtPosition(2)).getCity());

		// Clicks position 2 with id 2; no view is needed for the click.
		results.performItemClick(null, 2, 2);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return find.isFinishing();
			}
		});
		ArrayList<Model_City> saved = Global.getDBA().getAllCity();
		assertEquals(1, saved.size());
		assertEquals("New Delhi, India", saved.get(0).getCity());
		assertEquals("28.6139,77.209", saved.get(0).getLatlong());
		// The picked city is both stored and made the last city, so Root opens on it next time.
		assertEquals("28.6139,77.209", Global.getPrefsInstance().getLastCity());
		// Fails unless FindCity started Root after saving.
		started(find, Root.class);
	}
}
