/*
 * Runs in two phases inside one activity. Without a true "fromMain" extra it shows the splash
 * layout and configures the app-wide app-open ad manager, creating it if MyApplication has none.
 * The ad being dismissed or failing to load or show swaps to the welcome layout in place. With the
 * extra it goes straight to the welcome layout, whose two buttons record a mode and then either
 * activate MyService and finish or open InfoActivity with that mode. An interstitial manager can
 * also be built, and it returns to the welcome layout when dismissed or not ready.
 */
package com.renrenex.cleanupme;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;

import com.renrenex.cleanupme.data.Constants;
import com.renrenex.cleanupme.ms.MyService;
import com.renrenex.cleanupme.ui.FancyButton;
import com.renrenex.cleanupme.ui.UITool;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.se.triad.TriadApplication;
import com.se.triad.managers.admob.AdMobAppOpenEvents;
import com.se.triad.managers.admob.AdMobAppOpenManager;
import com.se.triad.managers.admob.AdMobInterstitialEvents;
import com.se.triad.managers.admob.AdMobInterstitialManager;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends BaseActivity {
    private final boolean needFinish = false;
    private boolean shown = false;
    private boolean fromMain = false;
    private Timer timer;
    private AdMobInterstitialManager interstitialAd;
    /**
     * Set by the last welcome button pressed, 0 for skip and 1 for how-to-use, and sent to
     * InfoActivity as "info_mode".
     */
    private int mode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // getExtras() is null when the intent has no extras, as with the intent from
            // SplashActivity. The resulting NullPointerException is treated as fromMain false, so
            // that case takes the splash path.
            fromMain = getIntent().getExtras().getBoolean("fromMain", false);
        } catch (NullPointerException e) {
            fromMain = false;
        }

        if (fromMain)
            initWelcome();
        else
            initSplash();

        // Also covers the fromMain path, which does not pass through initSplash.
        new UITool().hideSystemUI(this);
    }

    private void initSplash() {
        setContentView(R.layout.splash);
        new UITool().hideSystemUI(this);
        requestAppOpen();
    }

    public void requestAppOpen() {
        Log.d("################################################ CHECK LOAD ON SPLASH ", "" + ((MyApplication) getApplication()).appOpenManager);

        // Creates the shared manager only on first use. Whether it is new or was left by
        // SplashActivity, the settings below overwrite it for this screen, so fetch-only mode ends
        // switched off here.
        if (((MyApplication) getApplication()).appOpenManager == null) {
            ((MyApplication) getApplication()).appOpenManager = new AdMobAppOpenManager(
                    (MyApplication) getApplication(),
                    Constants.getAppOpenAdUnit(),
                    "placement appopen main splash");
            ((MyApplication) getApplication()).appOpenManager.onlyFetch(true);
        }

        ((MyApplication) getApplication()).appOpenManager.onlyFetch(false);
        ((MyApplication) getApplication()).appOpenManager.setAdRequestTime(15);
        ((MyApplication) getApplication()).appOpenManager.setClickLimit(3, 21600);

        ((MyApplication) getApplication()).appOpenManager.logEnable(true);
        ((MyApplication) getApplication()).appOpenManager.logEnable(true);
        ((MyApplication) getApplication()).appOpenManager.enable(true);
        ((MyApplication) getApplication()).appOpenManager.setActivityName(getLocalClassName());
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
            public void onStartLoad() {
                Log.d("############################### ", "LAUBCH APPOPEN DEBUG START LOAD ");
            }

            @Override
            public void onShow() {
                Log.d("############################### ", "LAUBCH APPOPEN DEBUG 0");
            }

            // Dismiss, load failure and show failure all switch to the welcome layout without
            // restarting the activity; if more than one fires, initWelcome just rebuilds the
            // layout again.
            @Override
            public void onDismiss() {
                initWelcome();
                Log.d("############################### ", "LAUBCH APPOPEN DEBUG 1");
            }

            @Override
            public void onFailedLoad(LoadAdError error) {
                initWelcome();
                Log.d("############################### ", "LAUBCH APPOPEN DEBUG 2");
            }

            @Override
            public void onFailedShow(AdError error) {
                initWelcome();
                Log.d("############################### ", "LAUBCH APPOPEN DEBUG 3");
            }

            @Override
            public void onImpression() {
                Log.d("############################### ", "APPOPEN DEBUG 4");
            }

            @Override
            public void onClick(int level) {
                Log.d("############################### ", "APPOPEN DEBUG 5");
            }

            @Override
            public void onPaidSendEvent(AdValue adValue) {
                Log.d("############################### ", "APPOPEN DEBUG 6");
            }
        });
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 3 * 10 * 1000);

    }

    /**
     * Replaces the whole content view, so earlier view references are gone and setButtons wires
     * the new buttons again. It also clears the interstitial field.
     */
    private void initWelcome() {
        setContentView(R.layout.activity_welcome);
        interstitialAd = null;
        setButtons();
    }


    /**
     * Both buttons share one flow and differ only in label and mode. When MyService.isContinue()
     * is true the service is activated and this activity finishes without opening InfoActivity, so
     * the mode goes nowhere; otherwise startInfoActivity carries it.
     */
    private void setButtons() {
        FancyButton skipButton = findViewById(R.id.skip);

        skipButton.setActivity(this);
        skipButton.setText("SKIP");
        skipButton.setFont(ResourcesCompat.getFont(this, R.font.days_one));
        skipButton.setTextSize(20);
        skipButton.setTimerOnClick(this, true, 3000, () -> {
            mode = 0;
            if(MyService.isContinue()) {
                MyService.activate(this);
                finish();
            }
            else
                startInfoActivity();

        });

        FancyButton howToUseButton = findViewById(R.id.how_to_use);
        howToUseButton.setActivity(this);
        howToUseButton.setText("HOW IT USE");
        howToUseButton.setFont(ResourcesCompat.getFont(this, R.font.days_one));
        howToUseButton.setTextSize(20);
        howToUseButton.setTimerOnClick(this, true, 3000, () -> {
                mode = 1;
                if(MyService.isContinue()) {
                    MyService.activate(this);
                    finish();
                }
                else
                    startInfoActivity();

        });
    }

    /**
     * Reads the click limit and request time from the app_data preferences, falling back to the
     * Constants defaults of 3 and 30, and pairs the click limit with Constants.getRefreshTime().
     * requestInter then attaches the callbacks and calls init().
     */
    private void initMInterstitialAd() {
        interstitialAd = new AdMobInterstitialManager(
                (TriadApplication) getApplication(),
                Constants.getInterstitialAdUnit(),
                "inter whats new");
        interstitialAd.setClickLimit(Constants.getClickLimit(getSharedPreferences("app_data", MODE_PRIVATE)), Constants.getRefreshTime());
        interstitialAd.setAdRequestTime(Constants.getInterstitialAdRequestTime(getSharedPreferences("app_data", MODE_PRIVATE)));
        interstitialAd.enable(true);

        requestInter();
    }

    private void requestInter() {
        // The listener is attached before init() so it is in place for whatever init() triggers.
        interstitialAd.setEvents(new AdMobInterstitialEvents() {
            @Override
            public void onClick(int level) {
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onDismiss() {
                initWelcome();
                interstitialAd = null;
            }

            @Override
            public void onLoaded() {
                AdMobInterstitialEvents.super.onLoaded();
                runOnUiThread(() -> {
                    timer.cancel();
                    showInterstitial(interstitialAd);
                });
            }

            @Override
            public void onFailedLoad(LoadAdError error) {
                // Failures are only reported, with the error text in a one-field JSON object such
                // as {"msg":"timeout"}; nothing navigates here, so the current layout stays.
                AdMobInterstitialEvents.super.onFailedLoad(error);
                ((TriadApplication) getApplication()).getYandexMetrika().reportEvent("InterstitialManager.OnFailedLoad", "{\"msg\":\"" + error.getMessage() + "\"}");
            }

            @Override
            public void onFailedShow(AdError error) {
                AdMobInterstitialEvents.super.onFailedShow(error);
                ((TriadApplication) getApplication()).getYandexMetrika().reportEvent("InterstitialManager.OnFailedShow", "{\"msg\":\"" + error.getMessage() + "\"}");
            }
        });
        interstitialAd.init();
    }

    /**
     * Works on the manager passed in, which hides the field of the same name. It shows only when
     * that manager is both enabled and loaded, cancelling any pending timer and marking shown;
     * otherwise that case still ends on the welcome layout.
     */
    private void showInterstitial(AdMobInterstitialManager interstitialAd) {
        if (interstitialAd.isEnable() && interstitialAd.isLoaded()) {
            if (timer != null) timer.cancel();
            shown = true;
            interstitialAd.show(this);
        }else {
            initWelcome();
        }
    }

    /**
     * Passes the choice as the int extra "info_mode", 0 or 1; finish() keeps this screen off the
     * back stack.
     */
    public void startInfoActivity() {
        startActivity(new Intent(this, InfoActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("info_mode",mode));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
