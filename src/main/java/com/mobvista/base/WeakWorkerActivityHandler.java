/*
 * Handler base bound to the looper it is given, so its messages run on that looper's thread, while
 * it holds a BaseWorkerActivity only weakly.
 */
package com.mobvista.base;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

class WeakWorkerActivityHandler extends Handler {

	private final WeakReference activityRef;

	WeakWorkerActivityHandler(BaseWorkerActivity baseWorkerActivity, Looper looper) {
		super(looper);
		activityRef = new WeakReference(baseWorkerActivity);
	}

	public final WeakReference getActivityRef() {
		return activityRef;
	}
}
