/*
 * Keeps one process-wide holder of analytics trackers. `initialize` must run exactly once before
 * any `getInstance` call; otherwise `getInstance` throws `IllegalStateException`, and so does a
 * second `initialize`. `getTracker` builds the tracker for a `Target` from the `app_tracker` XML
 * resource on its first request, then caches it in the map so later calls return that same object.
 * All three entry points are synchronized, so two threads asking first at the same time still
 * produce one tracker.
 */
package com.evvavio.pakistanikhanayreceipes;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsTrackers {

  /** Tracker targets. */
  public static enum Target {
    APP,
  }

  private static AnalyticsTrackers instance;

  // ID map.
  private final Map<Target, com.google.android.gms.analytics.g> trackers =
      new HashMap<Target, com.google.android.gms.analytics.g>();
  private final Context appContext;

  /** Creates the single instance; may be called only once. */
  public static synchronized void initialize(Context context) {
    if (instance != null) {
      throw new IllegalStateException("Extra call to initialize analytics trackers");
    }

    instance = new AnalyticsTrackers(context);
  }

  /** Get existing tracker instance. */
  public static synchronized AnalyticsTrackers getInstance() {
    if (instance == null) {
      throw new IllegalStateException("Call initialize() before getInstance()");
    }

    return instance;
  }

  private AnalyticsTrackers(Context context) {
    // The application context lives as long as the process, so storing it does not keep the
    // passed-in activity alive.
    appContext = context.getApplicationContext();
  }

  public synchronized com.google.android.gms.analytics.g getTracker(Target target) {
    if (!trackers.containsKey(target)) {
      com.google.android.gms.analytics.g tracker;
      switch (target) {
        case APP:
          tracker = com.google.android.gms.analytics.c.a(appContext).a(R.xml.app_tracker);
          break;

        default:
          throw new IllegalArgumentException("Unhandled analytics target " + target);
      }
      trackers.put(target, tracker);
    }

    return trackers.get(target);
  }}
