/*
 * Worker-thread handler for BaseWorkerActivity that runs on the looper passed in and hands each
 * message to onWorkerMessage while the weakly held activity still exists.
 */
package com.mobvista.base;

import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 在WorkerThread执行任务的Handler
 */
final class WorkerActivityHandler extends WeakWorkerActivityHandler {

	final BaseWorkerActivity activity;

	WorkerActivityHandler(BaseWorkerActivity baseWorkerActivity, BaseWorkerActivity activity, Looper looper) {
		super(activity, looper);
		this.activity = baseWorkerActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		WeakReference weakReference = getActivityRef();
		if (weakReference != null && weakReference.get() != null) {
			BaseWorkerActivity baseWorkerActivity = (BaseWorkerActivity) weakReference.get();
			// This call runs on the worker thread, so the callback must not touch views directly.
			baseWorkerActivity.onWorkerMessage(message);
		}
	}
}
