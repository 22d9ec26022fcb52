/*
 * Sets up app-wide services at process start: Firebase, MyService with values from BuildConfig,
 * Yandex Metrika, and an app-open ad manager. initAppOpen runs before the process lifecycle
 * observer is registered, so appOpenManager already exists when the first ON_START calls
 * onMoveToForeground. Remote config is then fetched; when it supplies a Metrika mode, that mode is
 * applied and the time the fetch took is reported.
 */
package com.renrenex.cleanupme;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.renrenex.cleanupme.data.Constants;
import com.renrenex.cleanupme.ms.AppMetrica;
import com.renrenex.cleanupme.ms.MyService;
import com.renrenex.cleanupme.utils.RemoteConfig;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.se.triad.TriadApplication;
import com.se.triad.managers.admob.AdMobAppOpenManager;

public class MyApplication extends TriadApplication implements LifecycleObserver {
    public AdMobAppOpenManager appOpenManager;
    /**
     * The start time is taken just before initAppOpen, and the finish time in the remote config
     * callback; the difference is the reported fetch time.
     */
    private long timeStumpStart, timeStumpFinish, timeStumpDif;
    private SharedPreferences sharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        MyService.setup(this, BuildConfig.MY_SERVICE_CHAN_ID, BuildConfig.MY_SERVICE_CHAN_NAME,
                BuildConfig.MY_SERVICE_NOTIFICATION_TITLE, BuildConfig.MY_SERVICE_ICON, BuildConfig.MY_SERVICE_PORT);
        sharedPreferences = getSharedPreferences("app_data", MODE_PRIVATE);
        initYandexMetrika("YOUR_APPMETRICA_API_KEY", true);
        AppMetrica.reportUserProfile(this);
        timeStumpStart = System.currentTimeMillis();
        initAppOpen();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        FirebaseAnalytics.getInstance(this);

        // The response time is sent as whole seconds by integer division, e.g. 2750 ms becomes
        // "2"; nothing is applied or reported when the mode is empty.
        new RemoteConfig().Remote(sharedPreferences, () -> {
            timeStumpFinish = System.currentTimeMillis();
            timeStumpDif = (timeStumpFinish - timeStumpStart);
            if (Constants.getAppMetrikaMode().length() > 0) {
                getYandexMetrika().setMode(Constants.getAppMetrikaMode());
                getYandexMetrika().reportEvent("RemoteConfigResponseTime", (timeStumpDif / 1000) + "");
                AppMetrica.reportUserProfile("MetrikaModeAttribute", getYandexMetrika().getMetrikaMode());
                Log.d("###############", Constants.getAppMetrikaMode());
            }
            return true;
        });

    }

    /**
     * Called through MyApplication_LifecycleAdapter when the app comes to the foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        // Runs on every ON_START of the whole process, so the app-open ad is attempted on first
        // launch and on each return from the background.
        appOpenManager.show();
    }

    private void initAppOpen() {
        appOpenManager = new AdMobAppOpenManager(
                this,
                Constants.getAppOpenAdUnit(),
                "placement appopen main splash"
        );
        // Logging is turned on for the app-open manager right after it is created.
        appOpenManager.logEnable(true);
        Log.d("###############", "DEBUG APPOPEN OK");

    }


}
