/*
 * Base of the app's activities that creates analytics trackers lazily. The first getTracker call
 * for a TrackerName makes a tracker named after the constant (e.g. "APP_TRACKER") and caches it in
 * this instance's map, and later calls return that one. The method is synchronized, so two threads
 * cannot both create one.
 */
package com.zendenex.lovequote;

import java.util.HashMap;

import com.actionbarsherlock.app.SherlockActivity;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class BaseActivity extends SherlockActivity {
	public enum TrackerName {
		APP_TRACKER
	}

	private HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(trackerId.name()));
		}
		return mTrackers.get(trackerId);
	}
}
