/*
 * Application base that stores itself in a static field on create, which gives the toast handler a
 * context for its toasts.
 */
package com.mobvista.base;

import android.app.Application;
import android.os.Handler;

import java.util.Hashtable;

public abstract class BaseApplication extends Application {

	static BaseApplication instance; // for common use

	private static Hashtable cache;

	// toast 队例
	private static Handler toastHandler = new ToastHandler();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		cache = new Hashtable();
	}

}
