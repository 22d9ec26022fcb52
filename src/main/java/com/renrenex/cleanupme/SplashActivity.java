/*
 * Shows the splash layout and has the app-wide app-open ad manager held by MyApplication load and
 * show an ad, then moves on to WelcomeActivity. Any of these moves on: the ad being dismissed, the
 * ad failing to load or to show, or a delayed timer that fires when no impression or show has been
 * recorded. The shown flag is the only state the ad callbacks and the timer share. The isFinishing
 * guard in startWelcomeActivity lets only the first trigger navigate.
 */
package com.renrenex.cleanupme;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.renrenex.cleanupme.data.Constants;
import com.renrenex.cleanupme.ui.UITool;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.se.triad.managers.admob.AdMobAppOpenEvents;

public class SplashActivity extends BaseActivity {

    private boolean needFinish = false;
    /**
     * Set by onImpression or onShow; once true, the splash timer no longer navigates, and leaving
     * this screen is left to the ad's dismiss or failure callbacks.
     */
    private boolean shown = false;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        runOnUiThread(()->{
            Log.d("###############", "DEBUG APPOPEN 0");

        });

        new UITool().hideSystemUI(this);

        ((MyApplication) getApplication()).appOpenManager.logEnable(true);

        Log.d("###############", "DEBUG HERE APPOPEN 1");

        Log.d("###############", "DEBUG HERE APPOPEN 2");

        requestAppOpen();

        // fall through to the next screen if no ad was shown in time
        new Handler().postDelayed(() -> {
            // The delay is the stored splash time in seconds times 1000: with no "splashTimerTime"
            // int in the app_data preferences, the default 30 gives 30000 ms. If a callback has
            // already navigated, startWelcomeActivity returns early.
            if (!shown)
                startWelcomeActivity();
        }, 1000 * Constants.getSplashTimerTime(getSharedPreferences("app_data",MODE_PRIVATE)));
    }
    /**
     * Assumes MyApplication already holds a manager, since no null check is made. Switches on
     * logging and ads, names the screen "FilesActivity", sets fetch-only mode, then installs
     * callbacks that tie each ad outcome to navigation.
     */
    private void requestAppOpen(){

        runOnUiThread(()->{
            Log.d("###############", "DEBUG APPOPEN REQUEST");

        });

        ((MyApplication) getApplication()).appOpenManager.logEnable(true);
        ((MyApplication) getApplication()).appOpenManager.enable(true);
        ((MyApplication) getApplication()).appOpenManager.setActivityName("FilesActivity");
        ((MyApplication) getApplication()).appOpenManager.onlyFetch(true);
        ((MyApplication) getApplication()).appOpenManager.setEvents(new AdMobAppOpenEvents() {
            @Override
            public void onLoaded() {
                //вохвращается при удачной загрузке
                Log.d("############################### ", "LAUBCH APPOPEN DEBUG LOADED");
            }

            @Override
            public void onGetResponse(String response) {
                ((MyApplication) getApplication()).appOpenManager.show();
                Log.d("############################### ", "LAUBCH APPOPEN DEBUG GET RESPONSE " + response);
            }

            @Override
            public void onImpression() {
                AdMobAppOpenEvents.super.onImpression();
                shown = true;
            }

            // Dismiss, load failure and show failure all continue to WelcomeActivity; whichever of
            // these or the timer comes first wins, and later calls stop at the isFinishing guard.
            @Override
            public void onDismiss() {
                //после закрытия рекламы переключаем активити
                startWelcomeActivity();
                Log.d("############################### ", "LAUBCH APPOPEN DEBUG 1");
            }

            @Override
            public void onFailedLoad(LoadAdError error) {
                //если ошибка загрузки переключаем активити
                startWelcomeActivity();
                Log.d("############################### ", "LAUBCH APPOPEN DEBUG 2");
            }

            @Override
            public void onFailedShow(AdError error) {
                //если ошибка показа переключаем активити
                startWelcomeActivity();
                Log.d("############################### ", "LAUBCH APPOPEN DEBUG 3");
            }

            @Override
            public void onShow() {
                shown = true;
            }

            @Override
            public void onClick(int level) {

            }
        });
    }

    /**
     * Starts WelcomeActivity without extras, so there getExtras() is null, fromMain ends false and
     * that screen runs its own splash path. finish() removes this splash so Back does not return
     * to it.
     */
    public void startWelcomeActivity() {
        // The splash timer and a late ad's callbacks can still call this once the splash is left.
        if (isFinishing()) return;
        startActivity(new Intent(this, WelcomeActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
