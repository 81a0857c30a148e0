/*
 * Resets a MagicButton to its install label and background and shows a short network-failure
 * toast; it changes views, so it must run on the UI thread.
 */
package com.mobvista.sdk.ad.view;

import android.widget.Toast;

import com.framework.util.ResourceHelper;

final class DownloadFailedRunnable implements Runnable {

	final MagicButton button;

	DownloadFailedRunnable(MagicButton button) {
		this.button = button;
	}

	@Override
	public final void run() {
		button.setText("install");
		int drawableId = ResourceHelper.getDrawableId(button.getContext(), "mobvista_install_btn_bg");
		button.setBackgroundResource(drawableId);
		Toast.makeText(button.getContext(), "download failed, please check your network", Toast.LENGTH_SHORT).show();
	}

}
