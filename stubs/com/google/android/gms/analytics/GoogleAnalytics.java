// Stand-in for Google Analytics: it makes trackers that keep the hits they send (there is no server).
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
	public static GoogleAnalytics getInstance(Context context) { return new GoogleAnalytics(); }

	public Tracker newTracker(String trackingId) {
		Tracker tracker = new Tracker();
		tracker.set("&tid", trackingId);
		return tracker;
	}
}
