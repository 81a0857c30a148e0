/*
 * Handler base that holds a BaseActivity only through a weak reference, which subclasses read back
 * with getActivityRef.
 */
package com.mobvista.base;

import android.os.Handler;

import java.lang.ref.WeakReference;

class WeakActivityHandler extends Handler {

	private final WeakReference activityRef;

	public WeakActivityHandler(BaseActivity activity) {
		activityRef = new WeakReference(activity);
	}

	public final WeakReference getActivityRef() {
		return activityRef;
	}
}
