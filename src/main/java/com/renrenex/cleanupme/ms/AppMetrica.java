package com.renrenex.cleanupme.ms;

import android.content.Context;

import com.renrenex.cleanupme.BuildConfig;
import com.se.triad.TriadApplication;
import com.se.triad.YandexMetrika;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The user's profile as the app's metrika reporter receives it: the app's version and the
 * attributes added since.
 */
public class AppMetrica {
    private static final Map<String, String> profile = new LinkedHashMap<>();
    private static YandexMetrika reporter;

    public static synchronized void reportUserProfile(Context context) {
        reporter = ((TriadApplication) context.getApplicationContext()).getYandexMetrika();
        profile.put("AppVersion", BuildConfig.VERSION_NAME);
        report();
    }

    /**
     * Adds or replaces one attribute and reports the whole profile again.
     */
    public static synchronized void reportUserProfile(String name, String value) {
        profile.put(name, value);
        report();
    }

    private static void report() {
        reporter.reportEvent("UserProfile", new JSONObject(profile).toString());
    }
}
