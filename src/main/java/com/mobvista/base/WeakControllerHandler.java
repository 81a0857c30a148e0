/*
 * Handler base that holds an ActivityController only weakly; subclasses get it with
 * getControllerRef and must check get() for null.
 */
package com.mobvista.base;

import android.os.Handler;

import java.lang.ref.WeakReference;

class WeakControllerHandler extends Handler {

	private final WeakReference controllerRef;

	public WeakControllerHandler(ActivityController activityController) {
		controllerRef = new WeakReference(activityController);
	}

	public final WeakReference getControllerRef() {
		return controllerRef;
	}
}
