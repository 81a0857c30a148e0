package com.mobvista.sdk.ad.view;

import android.view.View;

/**
 * Runnable that hides the progress bar and its text again, the reverse of ConnectingStateUpdater.
 */
final class ClosePrepareTask implements Runnable {
    final AdViewBase owner;

    ClosePrepareTask(AdViewBase adViewBase) {
        this.owner = adViewBase;
    }

    @Override
    public final void run() {
        // GONE rather than INVISIBLE, so the bar and its text take no space.
        this.owner.progressBar.setVisibility(View.GONE);
        this.owner.progressText.setVisibility(View.GONE);
    }
}
