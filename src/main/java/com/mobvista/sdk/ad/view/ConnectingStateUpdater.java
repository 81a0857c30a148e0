/*
 * Shows the owner's progress bar and progress text, and sets a connecting message only when asked.
 * It then has the owner lay out its content again.
 */
package com.mobvista.sdk.ad.view;

import android.view.View;

final class ConnectingStateUpdater
implements Runnable {
    final AdViewBase owner;
    private final boolean connecting;

    ConnectingStateUpdater(AdViewBase adViewBase, boolean connecting) {
        this.owner = adViewBase;
        this.connecting = connecting;
    }

    @Override
    public final void run() {
        this.owner.progressBar.setVisibility(View.VISIBLE);
        if (this.connecting) {
            this.owner.progressText.setText("is connecting...");
        }
        this.owner.progressText.setVisibility(View.VISIBLE);
        this.owner.layoutContent();
    }
}
