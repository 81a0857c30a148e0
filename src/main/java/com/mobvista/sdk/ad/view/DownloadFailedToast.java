/*
 * Runnable that closes the layout's connecting state, which posts yet another task, and then shows
 * a short toast asking the user to check the network.
 */
package com.mobvista.sdk.ad.view;

import android.widget.Toast;

final class DownloadFailedToast implements Runnable {
    final BaseAdLayoutDownloadListener owner;

    DownloadFailedToast(final BaseAdLayoutDownloadListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.layout.closePrepareDownload();
        Toast.makeText(owner.layout.getContext(), "download failed, please check your network", Toast.LENGTH_SHORT).show();
    }
}
