/*
 * Drives the Settings toggles. The temperature toggle switches to Fahrenheit and the measurement
 * toggle to Mph, and both labels update. Turning the notification on schedules a daily repeating
 * alarm for OnAlarmReceiver at 6 o'clock, and turning it off cancels it. Picking item 1 in the
 * city dialog stores London. Pressing back starts Root and finishes Settings.
 */
package com.welnelia.livenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.widget.TextView;

import com.welnelia.livenews.shedule.OnAlarmReceiver;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

public class SettingsTest extends AppTestBase {

	@Test
	public void togglesUnitsAndTheDailyAlarmAndPicksTheNotificationCity() throws Exception {
		saveCities();
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		stopAdsAfterTest(settings);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) settings.getSystemService(Context.ALARM_SERVICE));

		// The first click must give Fahrenheit, so the preference starts as Celsius.
		settings.findViewById(R.id.imgTemp).performClick();
		assertFalse(Global.getPrefsInstance().isCelcius());
		assertEquals("Temprature Unit\n Fahrenheit", text(settings, R.id.tvTemp));
		settings.findViewById(R.id.imgMeasurement).performClick();
		assertEquals("Mph", Global.getPrefsInstance().getMeasurement());
		assertEquals("Measurement\n Imperial", text(settings, R.id.tvMeasurement));

		settings.findViewById(R.id.imgNotification).performClick();
		assertTrue(Global.getPrefsInstance().isNotification());
		// The alarm's PendingIntent must target OnAlarmReceiver, repeat every
		// AlarmManager.INTERVAL_DAY and fire at hour 6 local time.
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(OnAlarmReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.triggerAtTime);
		assertEquals(6, at.get(Calendar.HOUR_OF_DAY));
		// A second click turns the notification off and must remove every scheduled alarm.
		settings.findViewById(R.id.imgNotification).performClick();
		assertFalse(Global.getPrefsInstance().isNotification());
		assertTrue(alarms.getScheduledAlarms().isEmpty());

		settings.findViewById(R.id.tvNotifLocation).performClick();
		// Item 1 is London because the saved cities are listed newest first, with Paris at index
		// 0.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(LONDON, Global.getPrefsInstance().getNotifLocation());
		assertEquals("Notification Location\nLondon, United Kingdom", text(settings, R.id.tvNotifLocation));

		settings.onBackPressed();
		started(settings, Root.class);
		assertTrue(settings.isFinishing());
	}

	/**
	 * Reads a label's current text as a String for the comparisons.
	 */
	private static String text(Settings settings, int id) {
		return ((TextView) settings.findViewById(id)).getText().toString();
	}
}
