package com.mobvista.base;

import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds the activity only weakly, so a pending message does not keep a destroyed activity.
 */
final class BaseActivityHandler extends WeakActivityHandler {

	final WeakReference activity;

	BaseActivityHandler(BaseActivity baseActivity, BaseActivity activity) {
		super(activity);
		this.activity = new WeakReference(baseActivity);
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		WeakReference weakReference = getActivityRef();
		if (weakReference != null && weakReference.get() != null) {
			BaseActivity activity = (BaseActivity) weakReference.get();
			activity.onHandleMessage(message);
		}
	}
}
