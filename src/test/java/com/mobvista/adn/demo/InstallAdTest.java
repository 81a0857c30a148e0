/*
 * Follows an overlay ad from its click to an installed app. The test waits for the ad's entity,
 * clicks it, and waits until the download ends in an ACTION_VIEW install prompt for a non-empty
 * APK file. The progress label must then read 100% and the install mark must stay hidden. The mark
 * shows only after an ACTION_PACKAGE_ADDED for the campaign's package reaches AppReceiver. Each
 * wait polls through await because the loading and the download finish off the test thread.
 */
package com.mobvista.adn.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mobvista.sdk.ad.view.OverLayAdDialog;
import com.mobvista.sdk.common.AppReceiver;
import com.mobvista.sdk.ad.view.OverLayAdImageLayout;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

public class InstallAdTest extends AdTestBase {

	@Test
	public void apkClickDownloadsOffersInstallAndMarksTheInstalledApp() throws Exception {
		// Set before any click so that the download runs while external storage is reported as
		// mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		startDemo().findViewById(R.id.btn_overlay).performClick();
		// The entity fills in asynchronously, so the test polls for it before clicking the layout.
		final OverLayAdImageLayout ad = ((OverLayAdDialog) ShadowDialog.getLatestDialog()).getImageLayout();
		await(new Until() {
			@Override
			protected boolean done() {
				return ad.getEntity() != null;
			}
		});
		ad.performClick();
		await(new Until() {
			@Override
			protected boolean done() {
				// Peeking leaves the intent queued, so getNextStartedActivity below still returns
				// it.
				return shadowOf(app).peekNextStartedActivity() != null;
			}
		});
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals("Overlay Racer.apk", apk.getName());
		assertTrue(apk.length() > 0);
		// Runs the UI updates posted to the main looper, so the progress label holds its final
		// text before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("100%", ((TextView) ad.findViewById(R.id.tv_progress)).getText().toString());
		View mark = ad.findViewById(R.id.iv_mark_install);
		// Before any package-added event the mark must still be hidden, which shows that the
		// download alone does not set it.
		assertEquals(View.GONE, mark.getVisibility());

		// The system's part: it creates the manifest receiver for PACKAGE_ADDED and calls it.
		// (Robolectric registers manifest receivers without their data scheme, so a package: Uri
		// sent with sendBroadcast would not reach it.)
		new AppReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.overlayracer")));
		// The receiver's work reaches the view through the main looper, so the looper is idled
		// before the visibility check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, mark.getVisibility());
	}
}
