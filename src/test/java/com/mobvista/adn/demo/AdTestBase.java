package com.mobvista.adn.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import com.framework.download.DownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.AdHandler;
import stub.StubServer;

/**
 * Starts the stand-in server and does the host's part for the download service: Robolectric
 * leaves connecting a bound service to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {

	protected Application app;
	protected DownloadService service;
	private ActivityController<MainActivity> demo;

	/** A condition polled while the main looper runs what background threads post. */
	protected abstract static class Until {
		protected abstract boolean done() throws Exception;
	}

	@Before
	public void startHost() throws Exception {
		StubServer.start();
		// Paths tracked by earlier tests are cleared, so count() sees only this test's hits.
		AdHandler.tracked().clear();
		app = RuntimeEnvironment.getApplication();
		service = Robolectric.setupService(DownloadService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
				service.onBind(new Intent(app, DownloadService.class)));
	}

	/** The demo screen, destroyed again after the test so its banner timer stops. */
	protected MainActivity startDemo() {
		demo = Robolectric.buildActivity(MainActivity.class).setup();
		return demo.get();
	}

	@After
	public void stopDemo() {
		if (demo != null) {
			demo.pause().stop().destroy();
		}
	}

	protected static void await(Until until) throws Exception {
		// A deadline of 40 s of real time.
		long end = System.currentTimeMillis() + 40000;
		while (true) {
			// Advancing 50 ms of looper time runs posted and delayed work; the real sleep below
			// gives background threads time to post more.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (until.done()) {
				return;
			}
			// The deadline is checked after done(), so a condition met on the last poll still
			// passes.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(50);
		}
	}

	/**
	 * Counts exact path matches only.
	 */
	protected static int count(String path) {
		int n = 0;
		for (String p : AdHandler.tracked()) {
			n += p.equals(path) ? 1 : 0;
		}
		return n;
	}
}
