/*
 * Runnable posted to the view's handler that clears the progress text when it exists and shows
 * DOWNLOAD_ERROR_TIPS as a short toast.
 */
package com.mobvista.sdk.ad.view;

import android.widget.Toast;

final class DownloadErrorToast implements Runnable {
    final AdViewBase layout;

    DownloadErrorToast(final AdViewBase layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        if (layout.progressText != null) {
            layout.progressText.setText("");
        }

        Toast.makeText(layout.getContext(), AdViewBase.DOWNLOAD_ERROR_TIPS, Toast.LENGTH_SHORT).show();
    }
}
