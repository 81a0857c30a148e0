package com.mobvista.adn.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.mobvista.sdk.ad.Manager.Interface.AdListener;
import com.mobvista.sdk.ad.Manager.SDKManager;
import com.mobvista.sdk.ad.entity.MsgEntity;
import com.mobvista.sdk.ad.view.OverLayAdDialog;
import com.mobvista.sdk.common.AdRequestFactory;
import com.mobvista.sdk.common.AdType;
import com.mobvista.sdk.error.ApiKeyMissingException;
import com.mobvista.sdk.error.AppIdMissingException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AdRulesTest extends AdTestBase {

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
		assertFalse(dialog.isShowing());
		return events.remove(0);
	}

	@Test
	public void refusedRequestReachesOnAdErrorAndEmptyListOnNoAd() throws Exception {
		assertEquals("error 403 unknown appid", overlayWithAppId(99));
		assertEquals("noad", overlayWithAppId(10001));
	}

	@Test
	public void missingMetaDataThrowsItsException() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		Object appId = metaData().get("mobvista.ads.sdk.appid");
		metaData().remove("mobvista.ads.sdk.appid");
		try {
			new AdRequestFactory(activity).buildRequest(AdType.banner);
			fail();
		} catch (AppIdMissingException expected) {
		}
		metaData().putString("mobvista.ads.sdk.appid", String.valueOf(appId));
		metaData().remove("mobvista.ads.sdk.apikey");
		try {
			new AdRequestFactory(activity).buildRequest(AdType.banner);
			fail();
		} catch (ApiKeyMissingException expected) {
		}
	}
}
