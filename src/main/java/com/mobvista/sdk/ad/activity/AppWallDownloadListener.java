/*
 * Passes download progress and download errors to the app wall's adapter so each row can show its
 * file's state, and skips them while the activity has no adapter.
 */
package com.mobvista.sdk.ad.activity;

import com.zaltatro.download.DownloadFile;
import com.zaltatro.download.DownloadListener;

/**
 * Holds the activity rather than the adapter, so it reads whatever adapter the activity has at the
 * moment each event arrives.
 */
final class AppWallDownloadListener implements DownloadListener {

	final AppWallActivity activity;

	AppWallDownloadListener(AppWallActivity appWallActivity) {
		activity = appWallActivity;
	}

	@Override
	public final void updateDownload(DownloadFile file, int status) {
		if (activity.adapter != null) {
			activity.adapter.updateDownloadState(file, status);
		}
	}

	@Override
	public final void downloadError(DownloadFile file, int status) {
		if (activity.adapter != null) {
			activity.adapter.showDownloadError(file, status);
		}
	}

}
