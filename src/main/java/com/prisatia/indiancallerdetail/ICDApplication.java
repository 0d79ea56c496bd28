/*
 * Sets up process-wide state when the app starts: it registers Crashlytics through Fabric, opens
 * the "COLOR" shared preferences, and caches the current theme type from ColorPreferences in
 * static fields, which other code can read once onCreate has run. getTracker builds a Google
 * Analytics Tracker for each TrackerName on first request and caches it in the map, so later calls
 * return the same instance. The method is synchronized, so two threads cannot each create a
 * tracker for the same name.
 */
package com.prisatia.indiancallerdetail;

import android.app.Application;
import android.content.SharedPreferences;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.prisatia.indiancallerdetail.theme.ColorPreferences;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;

public class ICDApplication extends Application{
	 
	public static SharedPreferences colors;
	public static int themeBack;
	public static int GENERAL_TRACKER = 0;


	private static final String GA_PROPERTY_ID = "YOUR_GA_PROPERTY_ID";
 
	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,
	}
 
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
 
	@Override
	public void onCreate() {
		super.onCreate();
		Fabric.with(this, new Crashlytics());
        colors = getSharedPreferences("COLOR", MODE_PRIVATE);
		themeBack = new ColorPreferences(this).getFontStyle().getThemeType();
	}
 
	synchronized public Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
 
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			analytics.getLogger().setLogLevel(0);
			Tracker t;
			// APP_TRACKER is built from the property ID string and GLOBAL_TRACKER from its XML
			// config; any other name, which here means ECOMMERCE_TRACKER, falls through to the
			// ecommerce XML.
			if(trackerId == TrackerName.APP_TRACKER)
				t = analytics.newTracker(GA_PROPERTY_ID);
			else if(trackerId == TrackerName.GLOBAL_TRACKER)
				t = analytics.newTracker(R.xml.global_tracker);
			else
				t = analytics.newTracker(R.xml.ecommerce_tracker);
			t.enableAdvertisingIdCollection(true);
			mTrackers.put(trackerId, t);
		}
		return mTrackers.get(trackerId);
	}
}
