// Stand-in for Google Analytics (Google Play services), which no registry here serves: it makes
// trackers that log their hits instead of sending them.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
	/**
	 * New instance each call; the library shares one.
	 */
	public static GoogleAnalytics getInstance(Context context) {
		return new GoogleAnalytics();
	}

	public Tracker newTracker(String trackerName) {
		return new Tracker(trackerName);
	}
}
