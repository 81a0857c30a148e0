/*
 * Static helpers writing debug-level log messages under the shared Const.TAG.
 */
package com.welnelia.livenews.utility;

import android.util.Log;

public class Logs {
	public static void d(String msg) {
		Log.d(Const.TAG, msg);
	}

	public static void e(String msg) {
		Log.d(Const.TAG, msg);
	}

}
