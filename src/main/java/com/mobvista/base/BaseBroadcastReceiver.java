/*
 * Broadcast receiver base whose onReceive does nothing, so subclasses handle only the broadcasts
 * they override.
 */
package com.mobvista.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver基类
 */
public abstract class BaseBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
