/*
 * OnAlarmReceiver takes one process-wide partial wake lock before starting the service.
 * onHandleIntent releases it after the subclass's doReminderWork returns or throws, so the CPU
 * stays awake between the broadcast and the work.
 */
package com.welnelia.livenews.shedule;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * IntentService that holds a partial wake lock, taken by OnAlarmReceiver, until its work is done.
 */
public abstract class WakeReminderIntentService extends IntentService {

	abstract void doReminderWork(Intent intent);

	public static final String LOCK_NAME_STATIC = "com.welnelia.livenews.shedule.Static";
	private static PowerManager.WakeLock lockStatic = null;

	public static void acquireStaticLock(Context context) {
		getLock(context).acquire();
	}

	/**
	 * synchronized so that two first calls cannot each create a lock.
	 */
	synchronized private static PowerManager.WakeLock getLock(Context context) {
		if (lockStatic == null) {
			PowerManager mgr = (PowerManager) context
					.getSystemService(Context.POWER_SERVICE);
			lockStatic = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
					LOCK_NAME_STATIC);
			// Counted, so every acquire needs its own release: two alarms before the work runs
			// raise the count to 2 and need two handled intents.
			lockStatic.setReferenceCounted(true);
		}
		return lockStatic;
	}

	public WakeReminderIntentService(String name) {
		super(name);
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		try {
			doReminderWork(intent);
		} finally {
			PowerManager.WakeLock lock = getLock(this);
			// A service started without the receiver holds no lock.
			if (lock.isHeld()) {
				lock.release();
			}
		}
	}
}
