/*
 * Stand-in for StartApp's splash settings. No splash ad shows here, so the settings go unused.
 */
package com.startapp.android.publish.splash;

public class SplashConfig {

    public enum Theme { GLOOMY }

    public enum MinSplashTime { SHORT }

    public enum MaxAdDisplayTime { SHORT }

    public SplashConfig setTheme(Theme theme) {
        return this;
    }

    public SplashConfig setAppName(String appName) {
        return this;
    }

    public SplashConfig setMinSplashTime(MinSplashTime minSplashTime) {
        return this;
    }

    public SplashConfig setMaxAdDisplayTime(MaxAdDisplayTime maxAdDisplayTime) {
        return this;
    }

    public SplashConfig setLogo(int logo) {
        return this;
    }
}
