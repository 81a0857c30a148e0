package com.welnelia.livenews.shedule;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.welnelia.livenews.utility.Const;

import java.util.Calendar;

/**
 * Encapsulates all the logic for setting a reminder alarm.
 */
public class ReminderManager {

	private Context mContext;
	private AlarmManager mAlarmManager;

	/**
	 * Shared with ReminderService so that cancelNotification can remove the notification it
	 * posted.
	 */
	public static final int notif_id = 1000;
	PendingIntent piNotif;
	public static final int hour = 6;
	public static final int min = 00;
	/**
	 * The daily alarm repeats once every 24 hours.
	 */
	static final long time_diffrence = AlarmManager.INTERVAL_DAY;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            The context to use to set the alarm.
	 */
	public ReminderManager(Context context) {
		mContext = context;
		mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	/**
	 * Sets a reminder, which will be triggered by the AlarmManager.
	 * 
	 * @param taskId
	 *            the id of the task to remind about
	 * @param when
	 *            the time at which the reminder should go off
	 * @param title
	 *            the title passed along with the reminder
	 */
	public void setReminder(Long taskId, Calendar when, String title) {
		Intent alarmIntent = new Intent(mContext, OnAlarmReceiver.class);
		alarmIntent.putExtra(Const.KEY_ALARM, taskId.longValue());
		alarmIntent.putExtra(Const.KEY_TITLE, title);
		// The request code comes from the task id, so each task gets its own PendingIntent. Ids
		// outside the int range make parseInt throw.
		PendingIntent pi = PendingIntent.getBroadcast(mContext, Integer.parseInt(String.valueOf(taskId)), alarmIntent, 0);
		mAlarmManager.set(AlarmManager.RTC_WAKEUP, when.getTimeInMillis(), pi);
	}

	/**
	 * Schedules a repeating broadcast to OnAlarmReceiver at 06:00 tomorrow. Request code 0 with
	 * FLAG_CANCEL_CURRENT replaces any earlier schedule, so calling this again never stacks
	 * alarms.
	 */
	public void setAlarm() {
		Calendar updateTime = Calendar.getInstance();
		// The day is moved forward before the time is set, so the first alarm always falls
		// tomorrow even when it is earlier than 06:00 today.
		updateTime.add(Calendar.DAY_OF_YEAR, 1);
		updateTime.set(Calendar.HOUR_OF_DAY, hour);
		updateTime.set(Calendar.MINUTE, min);
		updateTime.set(Calendar.SECOND, 0);
		Intent alarmIntent = new Intent(mContext, OnAlarmReceiver.class);
		piNotif = PendingIntent.getBroadcast(mContext, 0, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, updateTime.getTimeInMillis(), time_diffrence, piNotif);
	}

	public void cancelNotification() {
		// This must build the same intent and request code as setAlarm, or the cancel would not
		// match the scheduled alarm.
		Intent alarmIntent = new Intent(mContext, OnAlarmReceiver.class);
		piNotif = PendingIntent.getBroadcast(mContext, 0, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		mAlarmManager.cancel(piNotif);
		NotificationManager mgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		mgr.cancel(notif_id);
	}

}
