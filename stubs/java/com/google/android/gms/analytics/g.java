/*
 * Stand-in for an analytics tracker, under the short name the app calls: it logs each hit it is
 * handed (tag "Analytics") and sends nothing.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class g {

    public static final String TAG = "Analytics";
    private final String trackingId;

    g(String trackingId) {
        this.trackingId = trackingId;
    }

    /** Sends one hit. */
    public void a(Map<String, String> hit) {
        Log.i(TAG, trackingId + " " + hit);
    }
}
