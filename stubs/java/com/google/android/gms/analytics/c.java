/*
 * Stand-in for the analytics service's entry point, under the short name the app calls. It sends
 * nothing over the network: each tracker it makes writes the hits it is handed to the log.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

public class c {

    private static c instance;
    private final Context context;

    private c(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized c a(Context context) {
        if (instance == null) {
            instance = new c(context);
        }
        return instance;
    }

    /** A tracker configured by the xml resource: its ga_trackingId string names it. */
    public g a(int configResId) {
        String trackingId = null;
        try (XmlResourceParser parser = context.getResources().getXml(configResId)) {
            while (parser.next() != XmlResourceParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlResourceParser.START_TAG
                        && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
                    trackingId = parser.nextText();
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Unreadable tracker configuration " + configResId, e);
        }
        return new g(trackingId);
    }
}
