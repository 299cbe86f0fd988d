// Stand-in for the Google Analytics tracker: each hit sent is its own fields merged over the
// tracker's set fields, kept in sent in place of going to a server.
package com.google.android.gms.analytics;

import java.util.*;

public class Tracker {
	private final Map<String, String> fields = new HashMap<>();
	public final List<Map<String, String>> sent = new ArrayList<>();

	public void set(String key, String value) { fields.put(key, value); }
	public void setScreenName(String screenName) { set("&cd", screenName); }

	public void send(Map<String, String> hit) {
		Map<String, String> merged = new HashMap<>(fields);
		merged.putAll(hit);
		sent.add(merged);
	}
}
