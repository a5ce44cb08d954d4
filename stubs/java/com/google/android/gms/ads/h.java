/*
 * Stand-in for the interstitial ad, under the short name the app calls. Ads are not served here:
 * a load never completes, so the ad is never loaded and never shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class h {

    private static final String TAG = "InterstitialAd";
    private String adUnitId;

    public h(Context context) {
    }

    /** Sets the ad unit. */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Asks for an ad: none can be had, so the listener is never told of one. */
    public void a(c_2 request) {
        Log.d(TAG, "no ad for " + adUnitId);
    }

    /** Sets the listener of loaded ads: as none loads, it is never called. */
    public void a(a_2 listener) {
    }

    /** Whether an ad has loaded. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad; there is none. */
    public void b() {
    }
}
