/*
 * Stand-in for the StartApp ad SDK's set-up call. Ads are not served here; it only logs.
 */
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {

    public static void init(Context context, String developerId, String appId) {
        Log.d("StartApp", "init " + appId);
    }
}
