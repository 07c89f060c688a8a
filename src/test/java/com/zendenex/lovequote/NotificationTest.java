/*
 * Robolectric tests of the daily notification. A picked time must be saved, shown and scheduled.
 * The toggle must schedule the alarm, or cancel it and clear notifications. The alarm's own
 * intent, sent to NotifyService against a local quotes server, must post a quote whose tap opens
 * the quote page.
 */
package com.zendenex.lovequote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zendenex.lovequote.service.NotifyService;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
	private final NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	/**
	 * Tests that serve quotes leave a server and proxy properties behind, so these are cleared
	 * after every test.
	 */
	@After
	public void tearDown() {
		Screens.stopQuotes();
	}

	private Intent alarmIntent(ScheduledAlarm alarm) {
		return shadowOf(alarm.operation).getSavedIntent();
	}

	@Test
	public void pickedTimeIsSavedShownAndScheduled() {
		NotificationActivity activity = Screens.open("widget");
		activity.findViewById(R.id.pickDate).performClick();
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		assertTrue(shadowOf(dialog).getIs24HourView());
		dialog.updateTime(8, 30);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// The hour and minute are padded to two digits, so 8:30 shows as "08h 30m " with a
		// trailing space.
		assertEquals("Time : 08h 30m ", ((TextView) activity.findViewById(R.id.dateDisplay)).getText().toString());
		assertEquals(8, PreferenceManager.getDefaultSharedPreferences(app).getInt("notificationHour", 0));
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(shadowOf(alarmManager).peekNextScheduledAlarm().triggerAtTime);
		assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, at.get(Calendar.MINUTE));
		long ahead = at.getTimeInMillis() - System.currentTimeMillis();
		// The alarm must be the next 8:30 within one day. At 09:00 it is tomorrow's, about 23.5
		// hours ahead; at 07:00 it is today's, 1.5 hours ahead.
		assertTrue(ahead > 0 && ahead <= AlarmManager.INTERVAL_DAY);
	}

	@Test
	public void switchingOnSchedulesAndSwitchingOffCancels() {
		// The key is spelled "notficationKey", as the activity reads it. Storing false makes the
		// toggle start off, so the first click turns it on.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("notficationKey", false).commit();
		NotificationActivity activity = Screens.open("widget");
		ToggleButton toggle = (ToggleButton) activity.findViewById(R.id.toggleBtnNotification);
		toggle.performClick();
		ScheduledAlarm alarm = shadowOf(alarmManager).peekNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
		assertEquals(NotifyService.class.getName(), alarmIntent(alarm).getComponent().getClassName());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("notficationKey", false));

		// A notification with id 100 is posted by hand so the test can see that switching off
		// clears it.
		notificationManager.notify(100, new Notification());
		toggle.performClick();
		assertNull(shadowOf(alarmManager).peekNextScheduledAlarm());
		assertEquals(0, shadowOf(notificationManager).size());
		assertFalse(((ToggleButton) Screens.open("widget").findViewById(R.id.toggleBtnNotification)).isChecked());
	}

	@Test
	public void alarmPostsAQuoteThatOpensTheQuotePage() throws IOException {
		Screens.serveQuotes("english", "First quote", "Only you");
		// setAlarm builds the intent the alarm would deliver, so starting the service with that
		// intent reproduces the alarm firing without waiting.
		Robolectric.setupService(NotifyService.class).setAlarm(Calendar.getInstance());
		Intent intent = alarmIntent(shadowOf(alarmManager).peekNextScheduledAlarm());
		// Because serveQuotes made tasks run inline, NotifyTask fetches and posts before
		// startCommand returns.
		Robolectric.buildService(NotifyService.class, intent).create().startCommand(0, 1);

		Notification notification = shadowOf(notificationManager).getNotification(100);
		String quote = shadowOf(notification).getContentText().toString();
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		// Either quote may be posted. The test expects the id to be the quote's position in the
		// served list, 1 or 2.
		assertEquals(quote.equals("Only you") ? 2 : 1, open.getIntExtra("quotesID", 0));

		// Opened with the notification's intent, the page shows only that quote: row one holds it,
		// row two is hidden, and only the first row's buttons are shown.
		NotificationActivity activity = Screens.open(open);
		assertEquals(quote, ((TextView) activity.findViewById(R.id.lblMessageContent)).getText().toString());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.lblMessageContent2).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.img_comment_1).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.img_like_2).getVisibility());
	}
}
