/*
 * Handler base bound to the looper it is given, so messages run on that thread, while it holds a
 * BaseWorkerFragmentActivity only weakly through getActivityRef.
 */
package com.mobvista.base;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

class WeakWorkerFragmentHandler extends Handler {

	private final WeakReference activityRef;

	WeakWorkerFragmentHandler(BaseWorkerFragmentActivity baseWorkerFragmentActivity, Looper looper) {
		super(looper);
		activityRef = new WeakReference(baseWorkerFragmentActivity);
	}

	public final WeakReference getActivityRef() {
		return activityRef;
	}
}
