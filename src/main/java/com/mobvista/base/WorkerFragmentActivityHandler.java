/*
 * Worker-thread handler for BaseWorkerFragmentActivity that runs on the looper passed in and
 * forwards each message to onWorkerMessage while the weakly held activity is still reachable.
 */
package com.mobvista.base;

import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

final class WorkerFragmentActivityHandler extends WeakWorkerFragmentHandler {

	final BaseWorkerFragmentActivity activity;

	WorkerFragmentActivityHandler(BaseWorkerFragmentActivity baseWorkerFragmentActivity, BaseWorkerFragmentActivity activity, Looper looper) {
		super(activity, looper);
		this.activity = baseWorkerFragmentActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		WeakReference weakReference = getActivityRef();
		if (weakReference != null && weakReference.get() != null) {
			BaseWorkerFragmentActivity baseWorkerFragmentActivity = (BaseWorkerFragmentActivity) weakReference.get();
			// Runs on the worker thread, so the override must not touch views directly, and
			// messages that arrive after the activity is collected are dropped.
			baseWorkerFragmentActivity.onWorkerMessage(message);
		}
	}
}
