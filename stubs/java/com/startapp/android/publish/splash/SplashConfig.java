/*
 * Stand-in for StartApp's splash settings: it holds what the app sets.
 */
package com.startapp.android.publish.splash;

public class SplashConfig {

    public enum Theme { GLOOMY }

    public enum MinSplashTime { SHORT }

    public enum MaxAdDisplayTime { SHORT }

    private Theme theme;
    private String appName;
    private MinSplashTime minSplashTime;
    private MaxAdDisplayTime maxAdDisplayTime;
    private int logo;

    public SplashConfig setTheme(Theme theme) {
        this.theme = theme;
        return this;
    }

    public SplashConfig setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public SplashConfig setMinSplashTime(MinSplashTime minSplashTime) {
        this.minSplashTime = minSplashTime;
        return this;
    }

    public SplashConfig setMaxAdDisplayTime(MaxAdDisplayTime maxAdDisplayTime) {
        this.maxAdDisplayTime = maxAdDisplayTime;
        return this;
    }

    public SplashConfig setLogo(int logo) {
        this.logo = logo;
        return this;
    }
}
