/*
 * Dialog base that records the passed activity as its owner.
 */
package com.mobvista.base;

import android.app.Activity;
import android.app.Dialog;

public abstract class BaseDialog extends Dialog {

	public BaseDialog(Activity activity) {
		super(activity);
		setOwnerActivity(activity);
	}
}
