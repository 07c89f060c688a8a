/*
 * Runs the daily quote notification in two roles. Bound by ScheduleClient, it hands itself out
 * through ServiceBinder so the client can call setAlarm on it. When started with the flag,
 * onStartCommand launches NotifyTask, which fetches a quote off the main thread with XMLParser,
 * posts it through showNotification and then stops the service from onPostExecute.
 */
package com.zendenex.lovequote.service;

import java.util.Calendar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;

import com.example.androidhive.XMLParser;
import com.zendenex.lovequote.NotificationActivity;
import com.zendenex.lovequote.R;

/**
 * Sets the daily alarm for ScheduleClient, and when that alarm starts it with INTENT_NOTIFY, posts
 * a notification with a random quote from the quotes server.
 */
public class NotifyService extends Service {
	public static final String INTENT_NOTIFY = "com.zendenex.lovequote.service.INTENT_NOTIFY";
	/**
	 * One fixed id makes each day's quote replace the previous notification rather than add
	 * another; NotificationTest looks it up as 100.
	 */
	private static final int NOTIFICATION_ID = 100;

	private final IBinder mBinder = new ServiceBinder();

	public class ServiceBinder extends Binder {
		NotifyService getService() {
			return NotifyService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, or one without the flag, starts no work. START_NOT_STICKY keeps a killed
		// service from being recreated with a null intent.
		if (intent != null && intent.getBooleanExtra(INTENT_NOTIFY, false)) {
			new NotifyTask().execute();
		}
		return START_NOT_STICKY;
	}

	/** Sets an alarm at c, repeating daily, that starts this service with INTENT_NOTIFY. */
	public void setAlarm(Calendar c) {
		Intent intent = new Intent(this, NotifyService.class);
		intent.putExtra(INTENT_NOTIFY, true);
		// Request code 0 and an equal intent give back the same PendingIntent on each call, and
		// AlarmManager replaces an alarm with an equal PendingIntent, so calling setAlarm again
		// moves the one daily alarm rather than adding a second.
		PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP uses wall-clock time and wakes the device. A time in c that has already
		// passed fires at once, then every INTERVAL_DAY after.
		am.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
	}

	private class NotifyTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... args) {
			try {
				// The saved language, "english" when none is saved, ends the request URL, so the
				// server returns quotes in that language.
				String language = getSharedPreferences("lovequotes_language", MODE_PRIVATE).getString("language", "english");
				String url = "http://quotes-admin.example/newlovequoterandomquotes/1/" + language;
				XMLParser parser = new XMLParser();
				Document doc = parser.getDomElement(parser.getXmlFromUrl(url));
				// If the response has no item element, item(0) is null and getValue throws; a
				// non-numeric id throws in parseInt. Both land in the catch below, and nothing is
				// posted.
				Element e = (Element) doc.getElementsByTagName("item").item(0);
				showNotification(Integer.parseInt(parser.getValue(e, "id")), parser.getValue(e, "body"));
			} catch (Exception e) {
				// No quote to show today.
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the main thread after doInBackground, whether or not a quote was posted, so
			// every notify start ends by stopping the service.
			stopSelf();
		}
	}

	private void showNotification(int quotesId, String quotesText) {
		Intent intent = new Intent(this, NotificationActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("activity", "notification");
		intent.putExtra("quotesVal", quotesText);
		intent.putExtra("quotesID", quotesId);
		// Request code 0 reuses the same PendingIntent every day. FLAG_UPDATE_CURRENT replaces its
		// extras, so a tap opens today's quote and id rather than the first ones.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(getString(R.string.app_name))
				.setContentText(quotesText)
				.setContentIntent(contentIntent)
				.setAutoCancel(true)
				.build();
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(NOTIFICATION_ID, notification);
	}
}
