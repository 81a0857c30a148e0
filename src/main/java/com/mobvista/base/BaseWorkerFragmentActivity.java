package com.mobvista.base;

import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;

/**
 * Adds a background thread for handling messages off the main thread.
 */
public abstract class BaseWorkerFragmentActivity extends BaseFragmentActivity {

	protected WeakWorkerFragmentHandler worker;

	private HandlerThread workerThread;

	/**
	 * Send an empty Message under the WorkerThread.
	 * 
	 * @param what
	 */
	protected final void sendEmptyWorkerMessage(int what) {
		worker.sendEmptyMessage(what);
	}

	/**
	 * Be called when Fragment receive a message under WorkerThread and handle
	 * it.
	 * 
	 * @param msg
	 */
	protected void onWorkerMessage(Message msg) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// start must come before getLooper, which waits for the running thread.
		workerThread = new HandlerThread("fragment activity worker:" + getClass().getSimpleName());
		workerThread.start();
		worker = new WorkerFragmentActivityHandler(this, this, workerThread.getLooper());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (worker != null && worker.getLooper() != null) {
			// Ends the worker thread; messages still queued are discarded.
			worker.getLooper().quit(); // 确保销毁Activity时，线程亦销毁
		}
	}

}
