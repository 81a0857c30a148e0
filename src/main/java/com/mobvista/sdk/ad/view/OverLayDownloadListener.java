/*
 * Forwards download progress and errors to the image layout's own listener, and drops events while
 * the dialog's imageLayout is still null.
 */
package com.mobvista.sdk.ad.view;

import com.zaltatro.download.DownloadFile;
import com.zaltatro.download.DownloadListener;

final class OverLayDownloadListener implements DownloadListener {

	final OverLayAdDialog overLay;

	OverLayDownloadListener(OverLayAdDialog overLay) {
		this.overLay = overLay;
	}

	@Override
	public final void updateDownload(DownloadFile downloadFile, int progress) {
		if (overLay.imageLayout != null) {
			overLay.imageLayout.getListener().updateDownload(downloadFile, progress);
		}

	}

	@Override
	public final	void downloadError(DownloadFile downloadFile, int status) {
		if (overLay.imageLayout != null) {
			overLay.imageLayout.getListener().downloadError(downloadFile, status);
		}
	}

}
