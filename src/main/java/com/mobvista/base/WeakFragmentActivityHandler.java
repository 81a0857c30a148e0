/*
 * Handler base that keeps a BaseFragmentActivity only through a weak reference, which subclasses
 * read with getActivityRef.
 */
package com.mobvista.base;

import android.os.Handler;

import java.lang.ref.WeakReference;

class WeakFragmentActivityHandler extends Handler {

	private final WeakReference activityRef;

	public WeakFragmentActivityHandler(BaseFragmentActivity activity) {
		activityRef = new WeakReference(activity);
	}

	public final WeakReference getActivityRef() {
		return activityRef;
	}
}
