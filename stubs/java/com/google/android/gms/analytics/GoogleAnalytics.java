package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics, which is not served. Tracking is not rebuilt: each tracker keeps
 * the hits it was sent (Tracker.hits()), so a run can read them.
 */
public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * A new tracker for the given tracker configuration (an xml resource id).
     */
    public Tracker newTracker(int configResId) {
        return new Tracker(configResId);
    }
}
