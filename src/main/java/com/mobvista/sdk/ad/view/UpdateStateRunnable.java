/*
 * Runnable that calls the button's updateState, so a state refresh can be posted to a queue.
 */
package com.mobvista.sdk.ad.view;

final class UpdateStateRunnable implements Runnable {
	final MagicButton button;

	UpdateStateRunnable(MagicButton button) {
		this.button = button;
	}

	@Override
	public final void run() {
		button.updateState();
	}

}
