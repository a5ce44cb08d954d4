/*
 * Stand-in for StartApp's ads (interstitial, slider, splash). Ads are not served here, so none
 * loads and none shows.
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.startapp.android.publish.splash.SplashConfig;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public static void showSlider(Activity activity) {
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
    }

    public void loadAd() {
    }

    public void showAd() {
    }

    public void onBackPressed() {
    }
}
