/*
 * Runnable that calls the button's updateState, so a state refresh can be posted to a queue.
 */
package com.mobvista.sdk.ad.view;

final class RefreshStateRunnable implements Runnable {

	final MagicButton button;

	RefreshStateRunnable(MagicButton button) {
		this.button = button;
	}

	@Override
	public final void run() {
		button.updateState();
	}

}
