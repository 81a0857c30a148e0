/*
 * Handler for ActivityController that runs on the looper of the thread that builds it and forwards
 * each message to onHandleMessage, but only while the weakly held controller can still be reached.
 */
package com.mobvista.base;

import android.os.Message;

import java.lang.ref.WeakReference;

final class ControllerHandler extends WeakControllerHandler {

	final ActivityController controller;

	ControllerHandler(ActivityController activityController, ActivityController controller) {
		super(controller);
		this.controller = activityController;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		WeakReference weakReference = getControllerRef();
		if (weakReference != null && weakReference.get() != null) {
			((ActivityController) weakReference.get()).onHandleMessage(message);
		}
	}

}
