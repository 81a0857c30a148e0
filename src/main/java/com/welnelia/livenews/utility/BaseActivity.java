/*
 * Base activity that builds a non-cancelable progress dialog for id 0 and lets subclasses dismiss
 * it or write debug text; other dialog ids fall through to the platform default.
 */
package com.welnelia.livenews.utility;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.util.Log;

public class BaseActivity extends Activity {

	ProgressDialog progressDialog = null;

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		// id 0 shows the blocking progress dialog
		case 0:
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("Please wait..");
			progressDialog.setCancelable(false);
			dialog = progressDialog;
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	/**
	 * Dismisses only while the progress dialog exists and is showing.
	 */
	public void closeDialog(int id) {
		if (progressDialog != null && progressDialog.isShowing())
			dismissDialog(id);
	}

	public void log(String msg) {
		Log.d("MSG", msg);
	}

}
