package com.mobvista.sdk.ad.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.framework.download.DownloadRegistry;

/**
 * Closes the full-screen ad screen: it finishes the activity, removes its download listener from
 * the registry and reports onAdClose if a listener is set.
 */
final class FullScreenButtonClickListener implements OnClickListener {

	final FullScreenAdActivity activity;

	FullScreenButtonClickListener(FullScreenAdActivity fullAcitivity) {
		activity = fullAcitivity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
		// Within FullScreenAdActivity and its listeners, this is the only call that removes the
		// download listener.
		DownloadRegistry.removeListener(activity.downloadListener);
		if (FullScreenAdActivity.adListener != null)
			FullScreenAdActivity.adListener.onAdClose();
	}


}
