/*
 * Handler base bound to the looper it is given, so its messages run on that thread, while it holds
 * a WorkerController only weakly through getControllerRef.
 */
package com.mobvista.base;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

class WeakWorkerControllerHandler extends Handler {

	private final WeakReference controllerRef;

	WeakWorkerControllerHandler(WorkerController workerController, Looper looper) {
		super(looper);
		controllerRef = new WeakReference(workerController);
	}

	public final WeakReference getControllerRef() {
		return controllerRef;
	}
}
