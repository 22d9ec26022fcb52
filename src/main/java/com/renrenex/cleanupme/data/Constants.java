/*
 * Holds process-wide ad settings in static fields: ad unit IDs, request times, a click limit, a
 * refresh time and splash timers. Setters overwrite a static value for the whole process until it
 * ends, since nothing here saves it. Getters that take SharedPreferences return the int stored
 * under their key and use the static field only as the default, so a saved value wins over any
 * setter. For example, with "splashTimerTime" saved as 5, getSplashTimerTime returns 5 even after
 * setSplashTimerTime(10).
 */
package com.renrenex.cleanupme.data;

import android.content.SharedPreferences;

public class Constants {

    private static int AppOpenAdRequestTime = 30;

    private static String AppOpenAdUnit = "ca-app-pub-0000000000000000/1111111111";

    private static int InterstitialAdRequestTime = 30;

    /**
     * Read in seconds by SplashActivity, which multiplies it by 1000: the default 30 gives a 30000
     * ms wait.
     */
    private static int splashTimerTime = 30;

    private static String InterstitialAdUnit = "ca-app-pub-0000000000000000/2222222222";

    private static String MetrikaMode = "";

    private static int NativeAdRequestTime = 30;

    private static String NativeAdUnit = "ca-app-pub-0000000000000000/3333333333";

    /**
     * Cannot be overridden through preferences; WelcomeActivity passes it as the second argument
     * of the interstitial click limit, next to clickLimit.
     */
    private static int RefreshTime = 43200;

    private static int chainSplashTimerTime = 15;

    private static int clickLimit = 3;


    public static void setAppOpenAdUnit(String appOpenAdUnit) {
        AppOpenAdUnit = appOpenAdUnit;
    }

    public static void setInterstitialAdUnit(String interstitialAdUnit) {
        InterstitialAdUnit = interstitialAdUnit;
    }

    public static void setNativeAdUnit(String nativeAdUnit) {
        NativeAdUnit = nativeAdUnit;
    }

    public static void setSplashTimerTime(int splashTimerTime) {
        Constants.splashTimerTime = splashTimerTime;
    }

    public static void setChainSplashTimerTime(int chainSplashTimerTime) {
        Constants.chainSplashTimerTime = chainSplashTimerTime;
    }

    public static void setClickLimit(int clickLimit) {
        Constants.clickLimit = clickLimit;
    }

    public static void setAppOpenAdRequestTime(int appOpenAdRequestTime) {
        AppOpenAdRequestTime = appOpenAdRequestTime;
    }

    public static void setInterstitialAdRequestTime(int interstitialAdRequestTime) {
        InterstitialAdRequestTime = interstitialAdRequestTime;
    }

    public static void setNativeAdRequestTime(int nativeAdRequestTime) {
        NativeAdRequestTime = nativeAdRequestTime;
    }


    public static String getAppOpenAdUnit() {
        return AppOpenAdUnit;
    }

    public static String getInterstitialAdUnit() {
        return InterstitialAdUnit;
    }

    public static String getNativeAdUnit() {
        return NativeAdUnit;
    }


    /**
     * SharedPreferences.getInt throws ClassCastException if the key holds a value that is not an
     * int, and the same holds for the other getters that read preferences.
     */
    public static int getSplashTimerTime(SharedPreferences sharedPreferences) {
        return sharedPreferences.getInt("splashTimerTime", splashTimerTime);
    }

    /**
     * Unlike the splash timer, this value comes only from the static field and ignores
     * preferences.
     */
    public static int getChainSplashTimerTime() {
        return chainSplashTimerTime;
    }

    public static int getClickLimit(SharedPreferences sharedPreferences) {
        return sharedPreferences.getInt("clickLimit", clickLimit);
    }

    public static int getAppOpenAdRequestTime(SharedPreferences sharedPreferences) {
        return sharedPreferences.getInt("AppOpenAdRequestTime", AppOpenAdRequestTime);
    }

    public static int getInterstitialAdRequestTime(SharedPreferences sharedPreferences) {
        return sharedPreferences.getInt("InterstitialAdRequestTime", InterstitialAdRequestTime);
    }

    public static int getNativeAdRequestTime(SharedPreferences sharedPreferences) {
        return sharedPreferences.getInt("NativeAdRequestTime", NativeAdRequestTime);
    }

    public static int getRefreshTime() {
        return RefreshTime;
    }

    public static void setRefreshTime(int refreshTime) {
        RefreshTime = refreshTime;
    }

    public static String getAppMetrikaMode() {
        return MetrikaMode;
    }

    public static void setAppMetrikaMode(String metrikaMode) {
        MetrikaMode = metrikaMode;
    }

}
