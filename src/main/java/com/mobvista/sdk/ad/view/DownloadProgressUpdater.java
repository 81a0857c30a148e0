/*
 * Runnable that shows the file's download percentage on the progress bar and as text such as
 * "42%", and makes both visible.
 */
package com.mobvista.sdk.ad.view;

import android.view.View;

import com.framework.download.DownloadUtils;
import com.zaltatro.download.DownloadFile;

final class DownloadProgressUpdater implements Runnable {
    final AdViewBase layout;
    private final DownloadFile file;

    DownloadProgressUpdater(final AdViewBase layout, final DownloadFile file) {
        this.layout = layout;
        this.file = file;
    }

    @Override
    public final void run() {
        // progressBar and progressText must exist; unlike DownloadErrorToast, nothing here checks
        // for null.
        layout.progressBar.setProgress(DownloadUtils.getProgress(file));
        layout.progressBar.setVisibility(View.VISIBLE);
        layout.progressText.setText(DownloadUtils.getProgress(file) + "%");
        layout.progressText.setVisibility(View.VISIBLE);
    }
}
