/*
 * Passes download progress and download errors to the gallery adapter of the full-screen activity,
 * and ignores them while the activity has no adapter.
 */
package com.mobvista.sdk.ad.activity;

import com.zaltatro.download.DownloadFile;
import com.zaltatro.download.DownloadListener;

final class FullScreenDownloadListener implements DownloadListener {

	final FullScreenAdActivity activity;

	FullScreenDownloadListener(FullScreenAdActivity activityCtx) {
		activity = activityCtx;
	}

	@Override
	public final void updateDownload(DownloadFile file, int status) {

		if (activity.adapter != null)
			activity.adapter.updateDownload(file, status);
	}

	@Override
	public final void downloadError(DownloadFile file, int status) {
		if (activity.adapter != null)
			activity.adapter.downloadError(file, status);
	}

}
