/*
 * Handler on a WorkerController's worker looper that passes each message to onWorkerMessage, and
 * skips it once the weakly referenced controller has been collected.
 */
package com.mobvista.base;

import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

final class WorkerControllerHandler extends WeakWorkerControllerHandler {

	final WorkerController controller;

	WorkerControllerHandler(WorkerController workerController, WorkerController controller, Looper looper) {
		super(controller, looper);
		this.controller = workerController;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		WeakReference weakReference = getControllerRef();
		// Delivery happens on the worker thread, not on the main thread.
		if (weakReference != null && weakReference.get() != null) {
			((WorkerController) weakReference.get()).onWorkerMessage(message);
		}
	}

}
