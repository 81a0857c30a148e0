/*
 * Close-button handler: tells the dialog's listener, if any, that the ad closed, removes the
 * dialog's download listener from DownloadRegistry, then dismisses the dialog.
 */
package com.mobvista.sdk.ad.view;

import android.view.View;

import com.framework.download.DownloadRegistry;

// 点击"关闭"按钮时respons
final class CloseClickListener implements View.OnClickListener {
    final OverLayAdDialog dialog;

    CloseClickListener(final OverLayAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onAdClose();
        }

        DownloadRegistry.removeListener(dialog.downloadListener);
        dialog.dismiss();
    }
}
