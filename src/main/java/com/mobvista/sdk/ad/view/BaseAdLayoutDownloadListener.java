/*
 * Adapts DownloadListener callbacks to an AdViewBase: progress goes through the layout's
 * key-checking updateDownload, and errors post a failure toast.
 */
package com.mobvista.sdk.ad.view;

import com.zaltatro.download.DownloadFile;
import com.zaltatro.download.DownloadListener;

final class BaseAdLayoutDownloadListener implements DownloadListener {
    final AdViewBase layout;

    BaseAdLayoutDownloadListener(final AdViewBase layout) {
        this.layout = layout;
    }

    @Override
    public final void updateDownload(final DownloadFile file, final int state) {
        layout.updateDownload(file, state);
    }

    @Override
    public final void downloadError(final DownloadFile file, final int errorType) {
        // There is no key check here, so a failure of any file shows the toast.
        layout.handler.post(new DownloadFailedToast(this));
    }
}
