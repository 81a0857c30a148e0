package com.welnelia.livenews;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.framework.download.DownloadService;
import com.mobvista.sdk.ad.Manager.SDKManager;
import com.welnelia.livenews.connectingweb.RequestToServer;
import com.welnelia.livenews.database.DbAdapter;
import com.welnelia.livenews.models.Data;
import com.welnelia.livenews.utility.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/**
 * Shared set-up of the weather app's tests: the stand-in server, statics cleared between tests,
 * waiting for the app's background work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * These "lat,lng" strings are both the saved cities' keys and the q value of cached weather
	 * URLs.
	 */
	static final String LONDON = "51.5072,-0.1276";
	static final String PARIS = "48.8566,2.3522";

	@BeforeClass
	public static void startServer() throws Exception {
		// Started once for the class; every test in it talks to the same server.
		StubServer.start();
	}

	@Before
	public void prepare() throws Exception {
		// The host's part: Robolectric leaves connecting the ad SDK's bound download service to
		// the caller.
		Application app = RuntimeEnvironment.getApplication();
		// From here on, binding to DownloadService hands back this instance's binder.
		DownloadService service = Robolectric.setupService(DownloadService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
				service.onBind(new Intent(app, DownloadService.class)));
		// DbAdapter and Global keep the first test's context; each test has its own application.
		Field field = DbAdapter.class.getDeclaredField("instance");
		field.setAccessible(true);
		field.set(null, null);
		field = Global.class.getDeclaredField("dba");
		field.setAccessible(true);
		field.set(null, null);
		// Also static; cleared so no test reads a value left by an earlier one.
		Global.prefs = null;
		Utils.currentUrl = null;
	}

	/** Screens whose banner timers are stopped after the test. */
	private static final List<Object> adScreens = new ArrayList<Object>();

	/**
	 * Call as soon as a screen exists; the list is static and emptied in stopAds.
	 */
	static void stopAdsAfterTest(Object... screens) {
		adScreens.addAll(Arrays.asList(screens));
	}

	@After
	public void stopAds() throws Exception {
		// The weather screens never release their SDKManager, whose banner timer would go on
		// fetching and tracking ads during later tests.
		for (Object screen : adScreens) {
			Field field = screen.getClass().getDeclaredField("sdkManager");
			field.setAccessible(true);
			// A screen may never have made its SDKManager; a null one is skipped.
			if (field.get(screen) != null) {
				((SDKManager) field.get(screen)).onDestory();
			}
		}
		// Emptied so the next test stops only its own screens.
		adScreens.clear();
	}

	/** Runs the main looper until the condition holds (network replies arrive on other threads). */
	static void waitFor(Callable<Boolean> done) throws Exception {
		// Up to 400 tries 25 ms apart, about 10 seconds of sleep, before the test fails.
		for (int i = 0; i < 400; i++) {
			// Idling first lets a condition met by already queued work return without sleeping.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(25);
		}
		fail("timed out");
	}

	/** The intent of the activity of that class that the screen started. */
	static Intent started(Activity screen, Class<?> activityClass) {
		Intent intent;
		// Consumes started intents in order and drops those of other classes, so a later call sees
		// only later starts.
		while ((intent = shadowOf(screen).getNextStartedActivity()) != null) {
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(activityClass.getName())) {
				return intent;
			}
		}
		fail(activityClass.getName() + " not started");
		// Never reached: fail throws.
		return null;
	}

	static Callable<Boolean> hasText(final TextView tv) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return tv.getText().length() > 0;
			}
		};
	}

	/** Saves London, then Paris; the app lists the newest first. */
	static void saveCities() {
		Global.getDBA().addCity("London, United Kingdom", LONDON, "place-london-gb", null);
		Global.getDBA().addCity("Paris, France", PARIS, "place-paris-fr", null);
	}

	/** The cached "data" of the weather reply for a "lat,lng", or null. */
	static JSONObject cached(String latlng) throws Exception {
		// Must match the URL the app builds. Example for LONDON: URL_WEATHER +
		// "q=51.5072,-0.1276&num_of_days=5" + SUFFIX.
		Data data = Global.getDBA().isUrlExist(RequestToServer.URL_WEATHER + "q=" + latlng
				+ "&num_of_days=5" + RequestToServer.SUFFIX);
		return data == null ? null : new JSONObject(data.getJson()).getJSONObject("data");
	}

	/** Starts Root on the saved city and waits for Home to show its weather. */
	static Root startRoot(String latlng) throws Exception {
		// Set before Root is built, so Root opens on this city.
		Global.getPrefsInstance().setLastCity(latlng);
		Root root = Robolectric.buildActivity(Root.class).setup().get();
		// Registered before the wait, so the timers are stopped even when the wait times out.
		stopAdsAfterTest(root.home, root.forcasting);
		waitFor(hasText(root.home.tvDesc));
		return root;
	}
}
