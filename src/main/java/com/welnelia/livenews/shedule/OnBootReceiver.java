/*
 * Receives a broadcast and, if notifications are enabled in the preferences, schedules the daily
 * alarm through ReminderManager; the context is kept in a field so startNotification can use it.
 */
package com.welnelia.livenews.shedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ComponentInfo;

import com.welnelia.livenews.Global;

public class OnBootReceiver extends BroadcastReceiver {
	Context mContext;

	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		startNotification();
	}

	public void startNotification() {
		
		if (Global.getPrefsInstance().isNotification()) {
			new ReminderManager(mContext).setAlarm();			
		}
	}
	

	private static final String TAG = ComponentInfo.class.getCanonicalName();


}
