package com.mobvista.sdk.ad.view;

/**
 * Runnable that shows the content view and status text, then recomputes the layout.
 */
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
        this.owner.progressBar.setVisibility(0);
        // With connecting false the status text keeps whatever it already shows.
        if (this.connecting) {
            this.owner.progressText.setText((CharSequence)"is connecting...");
        }
        this.owner.progressText.setVisibility(0);
        // Runs after the visibility changes so the layout sees both views visible.
        this.owner.layoutContent();
    }
}
