package com.mobvista.base;

import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds the activity both strongly and weakly; the strong field keeps it reachable while this
 * handler lives.
 */
final class BaseActivityHandler extends WeakActivityHandler {

	final BaseActivity activity;

	BaseActivityHandler(BaseActivity baseActivity, BaseActivity activity) {
		super(activity);
		this.activity = baseActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		WeakReference weakReference = getActivityRef();
		if (weakReference != null && weakReference.get() != null) {
			BaseActivity activity = (BaseActivity) weakReference.get();
			// Calls only the static hook; the message itself is not forwarded.
			BaseActivity.onActivityHook();
		}
	}
}
