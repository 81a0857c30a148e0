/*
 * Handler for BaseFragmentActivity that runs on the looper of the thread that creates the activity
 * and forwards each message to that activity's onHandleMessage.
 */
package com.mobvista.base;

import android.os.Message;

import java.lang.ref.WeakReference;

final class FragmentActivityHandler extends WeakFragmentActivityHandler {

	final WeakReference activity;

	FragmentActivityHandler(BaseFragmentActivity baseFragmentActivity, BaseFragmentActivity activity) {
		super(activity);
		this.activity = new WeakReference(baseFragmentActivity);
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		WeakReference weakReference = getActivityRef();
		// A cleared reference means the activity has been garbage-collected, so the message is
		// dropped without any callback.
		if (weakReference != null && weakReference.get() != null) {
			BaseFragmentActivity baseFragmentActivity = (BaseFragmentActivity) weakReference.get();
			baseFragmentActivity.onHandleMessage(message);
		}
	}
}
