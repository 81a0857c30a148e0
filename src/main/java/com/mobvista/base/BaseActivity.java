/*
 * Base activity that hides the title bar and sends its handler's messages to onHandleMessage,
 * which subclasses override.
 */
package com.mobvista.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

public abstract class BaseActivity extends Activity {

	protected Handler handler = new BaseActivityHandler(this, BaseActivity.this);

	/**
	 * Called by the handler for every message.
	 */
	protected void onHandleMessage(Message message) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to run before any setContentView call, because Android requires window features to
		// be requested first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
