/*
 * Checks the daily weather reminder. With notifications on and Paris as their city, a boot
 * broadcast must schedule an alarm. Firing that alarm must start ReminderService, and running the
 * service must post one notification. Its ticker, title and text must match today's entry in the
 * cached Paris reply. After the reminder is cancelled and notifications are turned off, a second
 * boot must leave no alarm scheduled.
 */
package com.welnelia.livenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.welnelia.livenews.shedule.ReminderManager;
import com.welnelia.livenews.shedule.ReminderService;
import com.welnelia.livenews.utility.Utils;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

public class ReminderTest extends AppTestBase {

	@Test
	public void dailyAlarmPostsTodaysWeatherAndBootRearmsIt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		saveCities();
		Global.getPrefsInstance().setNotification(true);
		// Both preferences are set before the boot broadcast, since the receiver decides from them
		// whether to schedule an alarm.
		Global.getPrefsInstance().setNotifLocation(PARIS);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		// Firing sends the alarm's PendingIntent, and the idle that follows lets the receiver
		// start ReminderService.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(ReminderService.class.getName(), service.getComponent().getClassName());
		// Robolectric does not run a started IntentService by itself, so the test builds one and
		// handles the intent here. The notification waits on a network reply from another thread,
		// which is why the test polls.
		Robolectric.buildIntentService(ReminderService.class, service).create().handleIntent();
		final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(nm).getAllNotifications().size() == 1;
			}
		});

		JSONObject today = null;
		// Picks the day whose date equals Utils.getCurrenDate(). If no day matches, today stays
		// null and the assertion below throws.
		JSONArray days = cached(PARIS).getJSONArray("weather");
		for (int i = 0; i < days.length(); i++) {
			if (days.getJSONObject(i).getString("date").equals(Utils.getCurrenDate())) {
				today = days.getJSONObject(i);
			}
		}
		// The notification is looked up by ReminderManager.notif_id.
		Notification note = shadowOf(nm).getNotification(ReminderManager.notif_id);
		assertEquals("Today's weather", note.tickerText.toString());
		assertEquals("Paris, France", shadowOf(note).getContentTitle().toString());
		// Expected text, for example with a maximum of 12, a minimum of 5 and "Sunny": "Temp
		// Max-Min 12℃-5℃ Sunny".
		assertEquals("Temp Max-Min " + today.getString("tempMaxC") + "℃-" + today.getString("tempMinC") + "℃ "
				+ today.getJSONArray("weatherDesc").getJSONObject(0).getString("value"),
				shadowOf(note).getContentText().toString());

		// After a reboot with notifications off, no alarm is set.
		new ReminderManager(app).cancelNotification();
		// cancelNotification first removes the alarm set earlier, so an empty list afterwards
		// means the second boot added none.
		Global.getPrefsInstance().setNotification(false);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}
}
