/*
 * Stand-in for the analytics client: the analytics server can't be reached from here, so the
 * trackers it makes only log their hits. Holds just what GoogleAnalyticsUtil calls.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private GoogleAnalytics() {
    }

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
