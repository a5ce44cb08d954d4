package com.evvavio.pakistanikhanayreceipes;

import android.app.Application;

/**
 * Process-wide singleton that gives the rest of the app access to the analytics tracker.
 */
public class MyApplication extends Application {

    public static final String TAG = MyApplication.class
            .getSimpleName();

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any activity is created, so getInstance() is non-null when called from
        // activities.
        instance = this;

        // Initialize the singletons so their instances
        // are bound to the application process.
        AnalyticsTrackers.initialize(this);
        AnalyticsTrackers.getInstance().getTracker(AnalyticsTrackers.Target.APP);
    }

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    public synchronized com.google.android.gms.analytics.g getTracker() {
        return AnalyticsTrackers.getInstance().getTracker(AnalyticsTrackers.Target.APP);
    }

    /***
     * Tracking event
     *
     * @param category event category
     * @param action   action of the event
     * @param label    label
     */
    public void sendEvent(String category, String action, String label) {
        // Sends category, action and label, in that order, as a single event on the APP tracker.
        getTracker().a(new com.google.android.gms.analytics.d.a_2().a(category).b(action).c(label).a());
    }
}
