package com.welnelia.livenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.welnelia.livenews.location.Map;
import com.welnelia.livenews.utility.Utils;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

/** Root's three pages, its city spinner and its menu. */
public class PagesTest extends AppTestBase {

	@Test
	public void homeShowsCurrentWeatherAndServesItFromTheCache() throws Exception {
		saveCities();
		Root root = startRoot(LONDON);
		final Home home = root.home;
		// Expected values are read from the cached reply, so the test holds whatever the server
		// sends.
		JSONObject cc = cached(LONDON).getJSONArray("current_condition").getJSONObject(0);
		String desc = cc.getJSONArray("weatherDesc").getJSONObject(0).getString("value");
		assertEquals(desc, home.tvDesc.getText().toString());
		assertEquals("Humidity: " + cc.getString("humidity") + " %", home.tvHumidity.getText().toString());
		assertEquals("Pressure: " + cc.getString("pressure") + " Mb", home.tvPressure.getText().toString());
		assertEquals(cc.getString("temp_C") + " ℃", home.tvTemp.getText().toString());
		assertEquals("Wind Speed: " + cc.getString("windspeedKmph") + " Kmph", home.tvWindSpeed.getText().toString());
		// Drawables are compared by their top-left pixel rather than by reference.
		assertEquals(background(Utils.getBackground(desc)), shownBackground());
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return home.imgWeatherIcon.getDrawable() != null;
			}
		});

		// Within ten minutes the stored reply is served, in the units now chosen.
		String url = Utils.currentUrl;
		// Utils.currentUrl is the URL of Home's last weather request, the key of its cached reply.
		String json = Global.getDBA().isUrlExist(url).getJson();
		// A timestamp of now keeps the edited reply fresh; seeing "Light rain" proves the cache
		// was served, not the server.
		Global.getDBA().editEntryByUrl(url, json.replace(desc, "Light rain"), String.valueOf(System.currentTimeMillis()));
		Global.getPrefsInstance().setCelcius(false);
		Global.getPrefsInstance().setMeasurement("Mph");
		home.refreshHome();
		assertEquals("Light rain", home.tvDesc.getText().toString());
		assertEquals(cc.getString("temp_F") + " ℉", home.tvTemp.getText().toString());
		assertEquals("Wind Speed: " + cc.getString("windspeedMiles") + " Mph", home.tvWindSpeed.getText().toString());
		// "Light rain" selects the rainy background, the rule RulesTest checks.
		assertEquals(background(R.drawable.rainy), shownBackground());

		// Older than ten minutes but offline: still the stored reply.
		Global.getDBA().editEntryByUrl(url, json.replace(desc, "Cloudy"), String.valueOf(System.currentTimeMillis() - 11 * 60 * 1000));
		// Every network is marked disconnected, so the refresh cannot reach the server.
		for (NetworkInfo info : ((ConnectivityManager) root.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
			shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		home.refreshHome();
		assertEquals("Cloudy", home.tvDesc.getText().toString());
	}

	@Test
	public void forcastingListsTheCachedDays() throws Exception {
		saveCities();
		Root root = startRoot(LONDON);
		root.pager.setCurrentItem(1);
		waitFor(hasRows(root.forcasting));
		JSONArray days = cached(LONDON).getJSONArray("weather");
		// One row per cached day.
		assertEquals(days.length(), root.forcasting.layContainer.getChildCount());
		for (int i = 0; i < days.length(); i++) {
			JSONObject day = days.getJSONObject(i);
			assertEquals(day.getString("date"), rowText(root.forcasting, i, R.id.tvDay));
			assertEquals(day.getString("tempMaxC") + "℃ /" + day.getString("tempMinC") + "℃",
					rowText(root.forcasting, i, R.id.tvTemp));
		}
		// Switched after the rows exist; refreshForcasting redraws them from the cache in
		// Fahrenheit.
		Global.getPrefsInstance().setCelcius(false);
		root.forcasting.refreshForcasting();
		assertEquals(days.getJSONObject(0).getString("tempMaxF") + "℉ /" + days.getJSONObject(0).getString("tempMinF") + "℉",
				rowText(root.forcasting, 0, R.id.tvTemp));

		// Root again while the forecast is cached, its pager opening on this page: the page is
		// refreshed and made visible before its view exists.
		ActivityController<Root> again = Robolectric.buildActivity(Root.class).create();
		again.get().pager.setCurrentItem(1);
		stopAdsAfterTest(again.get().home, again.get().forcasting);
		again.start().resume().visible();
		// Rows appearing shows that the early refresh still filled the page once its view existed.
		waitFor(hasRows(again.get().forcasting));
	}

	@Test
	public void mapPageShowsSavedCitiesAndOpensTheMap() throws Exception {
		saveCities();
		Root root = startRoot(LONDON);
		root.pager.setCurrentItem(1);
		root.pager.setCurrentItem(2);
		final MapView page = root.mapView;
		waitFor(nearPlacesShown(page));
		// For LONDON, the nearest place listed first is London itself.
		assertEquals("London", page.lstNearPlaces.get(0).getCity());
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return page.imgMap.getDrawable() != null;
			}
		});

		// Clicking the static map opens the Map activity with the saved cities.
		page.imgMap.performClick();
		Map map = Robolectric.buildActivity(Map.class, started(root, Map.class)).setup().get();
		GoogleMap google = ((MapFragment) map.getFragmentManager().findFragmentById(R.id.map)).getMap();
		assertEquals(GoogleMap.MAP_TYPE_HYBRID, google.getMapType());
		// One marker per saved city, Paris (the newest) first, while the camera centres on the
		// last city, London.
		assertEquals(2, google.getMarkers().size());
		assertEquals("Paris, France", google.getMarkers().get(0).getTitle());
		// Coordinates must come through unchanged; 1e-9 only absorbs double rounding.
		assertEquals(48.8566, google.getMarkers().get(0).getPosition().latitude, 1e-9);
		assertEquals(51.5072, google.getCameraPosition().target.latitude, 1e-9);
		assertEquals(-0.1276, google.getCameraPosition().target.longitude, 1e-9);
	}

	@Test
	public void spinnerRefreshesThePagesAndTheMenuWorks() throws Exception {
		saveCities();
		final Root root = startRoot(LONDON);
		root.pager.setCurrentItem(1);
		// Position 0 is Paris, the newest city; selecting it makes Paris the last city and reloads
		// every page.
		root.spinner.setSelection(0);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// Waits both for Paris's reply in the cache and for the map page's near places.
				return cached(PARIS) != null && root.mapView.lstNearPlaces != null;
			}
		});
		assertEquals(PARIS, Global.getPrefsInstance().getLastCity());
		assertEquals("Paris", root.mapView.lstNearPlaces.get(0).getCity());
		JSONObject paris = cached(PARIS);
		assertEquals(paris.getJSONArray("current_condition").getJSONObject(0).getString("temp_C") + " ℃",
				root.home.tvTemp.getText().toString());

		// Menu items: 0 opens Settings and finishes Root, 1 opens FindCity, 2 refreshes the
		// forecast.
		root.popUpMenu(root.imgMenu);
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		PopupMenu.OnMenuItemClickListener menu = shadowOf(popup).getOnMenuItemClickListener();
		// The forecast's first row now shows Paris's first cached day.
		menu.onMenuItemClick(popup.getMenu().getItem(2));
		assertEquals(paris.getJSONArray("weather").getJSONObject(0).getString("date"), rowText(root.forcasting, 0, R.id.tvDay));
		menu.onMenuItemClick(popup.getMenu().getItem(0));
		started(root, Settings.class);
		assertTrue(root.isFinishing());
		menu.onMenuItemClick(popup.getMenu().getItem(1));
		started(root, FindCity.class);
	}

	/**
	 * Top-left pixel of the background Root is showing.
	 */
	private static int shownBackground() {
		return ((BitmapDrawable) Root.rootMain.getBackground()).getBitmap().getPixel(0, 0);
	}

	private static int background(int id) {
		return ((BitmapDrawable) Root.rootMain.getContext().getResources().getDrawable(id)).getBitmap().getPixel(0, 0);
	}

	private static String rowText(Forcasting page, int row, int id) {
		return ((TextView) page.layContainer.getChildAt(row).findViewById(id)).getText().toString();
	}

	private static Callable<Boolean> hasRows(final Forcasting page) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// layContainer stays null until the page's view is made.
				return page.layContainer != null && page.layContainer.getChildCount() > 0;
			}
		};
	}

	private static Callable<Boolean> nearPlacesShown(final MapView page) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				ListView lv = page.lv;
				return lv != null && lv.getAdapter() != null;
			}
		};
	}
}
