/*
 * Sends Analytics events through one shared Tracker created when the class is first loaded. Each
 * send runs on its own new background thread, so the caller does not wait for the hit to be built
 * and sent.
 */
package com.cyravex.utilities;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.cyravex.CyraVexApplication;

public class GoogleAnalyticsUtil {

    private static Tracker tracker;

    static {
        // Class initialization calls CyraVexApplication.getContext() at that moment, so the first
        // use of this class needs it to return a context.
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(CyraVexApplication.getContext());
        tracker = analytics.newTracker("UA-00000000-0");
    }

    public static void sendEvent(final Context context, final String category, final String action, final String label) {
        // A fresh unpooled thread is started per event, so two events may reach the tracker in
        // either order.
        new Thread(new Runnable() {

            @Override
            public void run() {
                tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label)
                    .build());
            }
        }).start();
    }
}
