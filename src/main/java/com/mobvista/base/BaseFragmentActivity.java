package com.mobvista.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

public abstract class BaseFragmentActivity extends FragmentActivity {

	/**
	 * Messages run on the main thread and reach onHandleMessage only while the activity is still
	 * reachable.
	 */
	protected Handler handler = new FragmentActivityHandler(this, BaseFragmentActivity.this);

	/**
	 * Send an empty Message under the UIHandler.
	 * 
	 * @param what
	 *            the Message's what num.
	 */
	protected final void postEmptyMessage(int what) {
		handler.sendEmptyMessage(what);
	}

	/**
	 * Be called when Activity receive a message and handle it
	 * 
	 * @param message
	 */
	protected void onHandleMessage(Message message) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called after the parent onCreate but before any content view is set, as the window
		// requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
