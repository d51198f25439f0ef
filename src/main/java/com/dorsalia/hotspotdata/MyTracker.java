/*
 * Holds the application, which builds each TrackerName's analytics tracker from the ga_tracking_id
 * resource on first request and caches it in mTrackers. getTracker is synchronized so concurrent
 * first calls create only one.
 */
package com.dorsalia.hotspotdata;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * The application: hands each screen its analytics tracker, made once per name.
 */
public class MyTracker extends Application {

	public enum TrackerName {
		APP_TRACKER
	}

	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			mTrackers.put(trackerId, GoogleAnalytics.getInstance(this)
					.newTracker(getString(R.string.ga_tracking_id)));
		}
		return mTrackers.get(trackerId);
	}
}
