// Stand-in for Google Analytics' Tracker: each hit it is sent is logged with android.util.Log.
package com.google.android.gms.analytics;

import java.util.Map;

import android.util.Log;

public class Tracker {
	private final String mName;
	private String mScreenName;

	Tracker(String name) {
		mName = name;
	}

	public void setScreenName(String screenName) {
		mScreenName = screenName;
	}

	public void send(Map<String, String> hit) {
		Log.i("Analytics", mName + ": " + hit.get(HitBuilders.HIT_TYPE) + " " + mScreenName);
	}
}
