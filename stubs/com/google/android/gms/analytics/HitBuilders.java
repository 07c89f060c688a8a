// Stand-in for Google Analytics' HitBuilders: builds a hit as a map that Tracker.send logs.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
	static final String HIT_TYPE = "hitType";

	public static class AppViewBuilder {
		public Map<String, String> build() {
			Map<String, String> hit = new HashMap<String, String>();
			hit.put(HIT_TYPE, "screenview");
			return hit;
		}
	}
}
