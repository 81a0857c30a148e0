/*
 * Checks rules that need no demo screen. Overlay requests report a refused app id through
 * onAdError and an empty answer through onNoAd. Missing manifest meta-data raises its own
 * exception. A click on a video link with nothing to play it returns false. Messages sent through
 * each of three worker base classes reach onWorkerMessage. The listener appends one word per
 * callback to events, which overlayWithAppId waits for through the base class's await and then
 * takes from the front.
 */
package com.mobvista.adn.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mobvista.base.BaseWorkerActivity;
import com.mobvista.base.BaseWorkerFragmentActivity;
import com.mobvista.base.WorkerController;
import com.mobvista.sdk.ad.Manager.Interface.AdListener;
import com.mobvista.sdk.ad.Manager.SDKManager;
import com.mobvista.sdk.ad.entity.ApkAdEntity;
import com.mobvista.sdk.ad.entity.MsgEntity;
import com.mobvista.sdk.ad.view.OverLayAdDialog;
import com.mobvista.sdk.common.AdClickUtils;
import com.mobvista.sdk.common.AdRequestFactory;
import com.mobvista.sdk.common.AdType;
import com.mobvista.sdk.error.ApiKeyMissingException;
import com.mobvista.sdk.error.AppIdMissingException;

import java.lang.ref.Reference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AdRulesTest extends AdTestBase {

	/**
	 * Copy-on-write, so callbacks on any thread can append while await reads the list.
	 */
	private final List<String> events = new CopyOnWriteArrayList<String>();

	private final AdListener listener = new AdListener() {
		@Override
		public void onAdShow() {
			events.add("show");
		}

		@Override
		public void onNoAd() {
			events.add("noad");
		}

		@Override
		public void onAdClick() {
			events.add("click");
		}

		@Override
		public void onAdError(MsgEntity msg) {
			events.add("error " + msg.getStatus() + " " + msg.getMsg());
		}

		@Override
		public void onAdClose() {
			events.add("close");
		}
	};

	private Bundle metaData() throws Exception {
		// The package's mutable meta-data, which the request factory reads when it builds a
		// request, so tests can change the app id and the key.
		return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
	}

	/** Asks for the overlay ad under the given app id; the dialog must close when no ad comes. */
	private String overlayWithAppId(int appId) throws Exception {
		metaData().putInt("mobvista.ads.sdk.appid", appId);
		Activity activity = Robolectric.setupActivity(Activity.class);
		new SDKManager(activity).showOverlayAd(listener);
		final OverLayAdDialog dialog = (OverLayAdDialog) ShadowDialog.getLatestDialog();
		await(new Until() {
			@Override
			protected boolean done() {
				return !events.isEmpty();
			}
		});
		// Whether the server refuses or sends nothing, the dialog has closed by the time the event
		// arrives.
		assertFalse(dialog.isShowing());
		// Taking the event empties the list again, so the next call waits for its own event.
		return events.remove(0);
	}

	@Test
	public void refusedRequestReachesOnAdErrorAndEmptyListOnNoAd() throws Exception {
		// The local server refuses app id 99 with 403 and answers 10001 with an empty list.
		assertEquals("error 403 unknown appid", overlayWithAppId(99));
		assertEquals("noad", overlayWithAppId(10001));
	}

	@Test
	public void missingMetaDataThrowsItsException() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		// Saved first, so it can be put back for the key check below.
		Object appId = metaData().get("mobvista.ads.sdk.appid");
		metaData().remove("mobvista.ads.sdk.appid");
		try {
			new AdRequestFactory(activity).buildRequest(AdType.banner);
			fail();
		} catch (AppIdMissingException expected) {
		}
		// The app id is restored, as a string, so the next request fails on the missing key
		// instead.
		metaData().putString("mobvista.ads.sdk.appid", String.valueOf(appId));
		metaData().remove("mobvista.ads.sdk.apikey");
		try {
			new AdRequestFactory(activity).buildRequest(AdType.banner);
			fail();
		} catch (ApiKeyMissingException expected) {
		}
	}

	@Test
	public void videoLinkWithoutPlayerDoesNotCrashTheClick() throws Exception {
		// Makes startActivity throw when no activity handles the intent, so a crash in the click
		// would surface here.
		shadowOf(app).checkActivities(true);
		ApkAdEntity entity = new ApkAdEntity();
		entity.setRedirecturl("http://api.ads-sdk.example/landing/clip.mp4");
		// The click returns false instead of throwing.
		assertFalse(AdClickUtils.handleClick(app, entity, null, null));
	}

	/** Numbers that the worker threads receive, in order. */
	static final LinkedBlockingQueue<Integer> workerMessages = new LinkedBlockingQueue<Integer>();

	public static class WorkerScreen extends BaseWorkerActivity {
		/**
		 * Posts through the activity's worker field, cast to Handler.
		 */
		void send(int what) {
			((Handler) worker).sendEmptyMessage(what);
		}

		@Override
		protected void onWorkerMessage(Message msg) {
			workerMessages.add(msg.what);
		}
	}

	public static class FragmentWorkerScreen extends BaseWorkerFragmentActivity {
		void send(int what) {
			sendEmptyWorkerMessage(what);
		}

		@Override
		protected void onWorkerMessage(Message msg) {
			workerMessages.add(msg.what);
		}
	}

	static class Controller extends WorkerController {
		Controller(Activity activity) {
			super(activity);
		}

		void send(int what) {
			// A delay of 0 ms sends at once.
			sendDelayedMessage(what, 0);
		}

		@Override
		protected void onWorkerMessage(Message msg) {
			workerMessages.add(msg.what);
		}
	}

	@Test
	public void workerMessagesArriveWithTheirNumber() throws Exception {
		WorkerScreen screen = Robolectric.setupActivity(WorkerScreen.class);
		screen.send(3);
		// Each poll waits up to 5 seconds. Every number is taken before the next is sent, so they
		// can't arrive out of order.
		assertEquals(Integer.valueOf(3), workerMessages.poll(5, TimeUnit.SECONDS));
		Robolectric.setupActivity(FragmentWorkerScreen.class).send(4);
		assertEquals(Integer.valueOf(4), workerMessages.poll(5, TimeUnit.SECONDS));
		// The controller is built on the first screen, not on a new activity.
		Controller controller = new Controller(screen);
		controller.send(5);
		assertEquals(Integer.valueOf(5), workerMessages.poll(5, TimeUnit.SECONDS));
		// The handler holds the controller weakly.
		Reference.reachabilityFence(controller);
	}
}
