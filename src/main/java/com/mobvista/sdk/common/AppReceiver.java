/*
 * Passes on system broadcasts for package removal, install and replacement as custom broadcasts
 * that carry the package name, so other components can react to app changes.
 */
package com.mobvista.sdk.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mobvista.base.BaseBroadcastReceiver;

public class AppReceiver extends BaseBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		String packageName = "";
		String str = intent.getDataString();
		// The data string has the form package:name, so the prefix is cut off; for example,
		// package:com.example.app gives com.example.app. If the prefix is missing, the name stays
		// empty.
		if (str != null && str.contains("package:")) {
			packageName = str.substring("package:".length());
		}
		if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
			Intent newIntent = new Intent("com.kuyou.market.action.app_remove");
			newIntent.putExtra("packageName", packageName);
			context.sendBroadcast(newIntent);
		} else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
			Intent newIntent = new Intent("com.kuyou.market.action.app_install");
			newIntent.putExtra("packageName", packageName);
			// Only the install broadcast also carries the package URI as its data.
			newIntent.setData(Uri.parse("package:" + packageName));
			context.sendBroadcast(newIntent);
		} else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
			Intent newIntent = new Intent("com.kuyou.market.action.app_replace");
			newIntent.putExtra("packageName", packageName);
			context.sendBroadcast(newIntent);
		}
	}

}
