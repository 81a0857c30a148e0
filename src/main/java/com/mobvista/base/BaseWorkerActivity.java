/*
 * Activity base with its own background thread: onCreate starts the thread and builds a handler on
 * its looper that hands messages to onWorkerMessage, and onDestroy quits that looper.
 */
package com.mobvista.base;

import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;

public abstract class BaseWorkerActivity extends BaseActivity {

	protected WeakWorkerActivityHandler worker;

	private HandlerThread workerThread;

	/**
	 * Called for each message on the worker thread.
	 */
	protected void onWorkerMessage(Message msg) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		workerThread = new HandlerThread("activity worker:" + getClass().getSimpleName());
		workerThread.start();
		// The worker field is null until this line runs, so subclasses cannot use it before
		// onCreate.
		worker = new WorkerActivityHandler(this, this, workerThread.getLooper());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (worker != null && worker.getLooper() != null) {
			worker.getLooper().quit(); // 确保销毁Activity时，线程亦销毁
		}
	}
}
