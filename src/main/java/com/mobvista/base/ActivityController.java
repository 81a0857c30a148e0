package com.mobvista.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * Handler in Controller
 */
public class ActivityController {

	/**
	 * Held strongly, so the controller keeps its activity alive as long as it lives.
	 */
	protected Activity activity;

	/**
	 * 持有本Controller弱引用的Handler
	 */
	protected Handler handler = new ControllerHandler(this, ActivityController.this);

	public ActivityController(Activity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Be called when Activity receive a message and handle it
	 * 
	 * @param message
	 */
	protected void onHandleMessage(Message message) {
	}

	/**
	 * Dispatch message to this Controller.
	 * 
	 * @param message
	 */
	public final void dispatchMessage(Message message) {
		// Runs onHandleMessage later on the thread that built this controller, not inline.
		handler.sendMessage(message);
	}
}
