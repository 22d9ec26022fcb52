package com.renrenex.cleanupme.utils;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.renrenex.cleanupme.data.Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the ad settings from Firebase Remote Config, with the current Constants values as
 * defaults. The preference-backed values go into the given preferences under the keys that
 * Constants reads; the others go through Constants' setters.
 */
public class RemoteConfig {

    public interface Callback {
        /**
         * Runs on the main thread once the fetch has completed, whether or not it succeeded.
         * Returning true reports the response as handled.
         */
        boolean onResponse();
    }

    private static final String[] PREFERENCE_KEYS = {"splashTimerTime", "clickLimit",
            "AppOpenAdRequestTime", "InterstitialAdRequestTime", "NativeAdRequestTime"};

    public void Remote(SharedPreferences sharedPreferences, Callback callback) {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("splashTimerTime", Constants.getSplashTimerTime(sharedPreferences));
        defaults.put("clickLimit", Constants.getClickLimit(sharedPreferences));
        defaults.put("AppOpenAdRequestTime", Constants.getAppOpenAdRequestTime(sharedPreferences));
        defaults.put("InterstitialAdRequestTime", Constants.getInterstitialAdRequestTime(sharedPreferences));
        defaults.put("NativeAdRequestTime", Constants.getNativeAdRequestTime(sharedPreferences));
        defaults.put("AppOpenAdUnit", Constants.getAppOpenAdUnit());
        defaults.put("InterstitialAdUnit", Constants.getInterstitialAdUnit());
        defaults.put("NativeAdUnit", Constants.getNativeAdUnit());
        defaults.put("MetrikaMode", Constants.getAppMetrikaMode());
        defaults.put("RefreshTime", Constants.getRefreshTime());
        defaults.put("chainSplashTimerTime", Constants.getChainSplashTimerTime());
        remoteConfig.setDefaultsAsync(defaults);

        remoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            for (String key : PREFERENCE_KEYS) {
                editor.putInt(key, (int) remoteConfig.getLong(key));
            }
            editor.apply();
            Constants.setAppOpenAdUnit(remoteConfig.getString("AppOpenAdUnit"));
            Constants.setInterstitialAdUnit(remoteConfig.getString("InterstitialAdUnit"));
            Constants.setNativeAdUnit(remoteConfig.getString("NativeAdUnit"));
            Constants.setAppMetrikaMode(remoteConfig.getString("MetrikaMode"));
            Constants.setRefreshTime((int) remoteConfig.getLong("RefreshTime"));
            Constants.setChainSplashTimerTime((int) remoteConfig.getLong("chainSplashTimerTime"));
            Log.d("RemoteConfig", "fetched: " + task.isSuccessful() + ", handled: " + callback.onResponse());
        });
    }
}
