package com.welnelia.livenews.shedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the daily alarm and starts ReminderService under the wake lock.
 */
public class OnAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Take the lock first. The device may sleep once onReceive returns, before the service
		// runs.
		WakeReminderIntentService.acquireStaticLock(context);
		context.startService(new Intent(context, ReminderService.class));
	}
}
