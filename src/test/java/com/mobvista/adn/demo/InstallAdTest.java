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

import com.mobvista.sdk.ad.activity.FullScreenAdActivity;
import com.mobvista.sdk.ad.view.CoverFlow;
import com.mobvista.sdk.ad.view.ScaledFloatAdView;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

public class InstallAdTest extends AdTestBase {

	@Test
	public void apkClickDownloadsOffersInstallAndMarksTheInstalledApp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		FullScreenAdActivity screen = FullScreenAdTest.open(startDemo());
		CoverFlow gallery = (CoverFlow) screen.findViewById(R.id.gallery_flow);
		gallery.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		final ScaledFloatAdView item = (ScaledFloatAdView) gallery.getSelectedView();
		assertEquals("com.example.covertwo", item.getEntity().getPackageName());

		gallery.performItemClick(item, 1, 1);
		await(new Until() {
			@Override
			protected boolean done() {
				return shadowOf(app).peekNextStartedActivity() != null;
			}
		});
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals("Cover Two.apk", apk.getName());
		assertTrue(apk.length() > 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("100%", ((TextView) item.findViewById(R.id.tv_progress)).getText().toString());

		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.covertwo")));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, item.findViewById(R.id.iv_mark_install).getVisibility());
	}
}
