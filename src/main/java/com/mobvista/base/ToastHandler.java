/*
 * Handler that shows message.obj, cast to String, as a short toast when what is 1, using the
 * application instance as context.
 */
package com.mobvista.base;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ToastHandler extends Handler {

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			Toast.makeText(BaseApplication.instance, (String) message.obj, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
