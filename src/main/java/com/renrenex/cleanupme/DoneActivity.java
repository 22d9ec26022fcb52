/*
 * Post-task screen. On creation it may start loading an interstitial, then it shows activity_done
 * with two buttons and an optional small native ad. Either button calls showInterstitial, which
 * shows the interstitial if it has loaded and otherwise goes straight to the continue_dialog
 * layout; dismissing the interstitial also leads there. From that dialog, Close and Continue both
 * set result 103, call MyService.activate and finish. An ad is requested only when its configured
 * unit string is longer than five characters; otherwise mInterstitialAd or nativeAd stays null,
 * which checkAdToReady and showInterstitial treat as nothing to wait for.
 */
package com.renrenex.cleanupme;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.res.ResourcesCompat;

import com.renrenex.cleanupme.data.Constants;
import com.renrenex.cleanupme.interfaces.AdmobNativeAdInterface;
import com.renrenex.cleanupme.ms.MyService;
import com.renrenex.cleanupme.ms.ShowInfo;
import com.renrenex.cleanupme.ui.FancyButton;
import com.renrenex.cleanupme.ui.UITool;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.se.triad.Manager;
import com.se.triad.TriadApplication;
import com.se.triad.managers.admob.AdMobInterstitialEvents;
import com.se.triad.managers.admob.AdMobInterstitialManager;
import com.se.triad.managers.admob.AdMobNativeManager;

public class DoneActivity extends BaseActivity {

    /**
     * Null until requestInter runs and set back to null by setThirdLayout, so a later
     * showInterstitial goes straight to the dialog.
     */
    private AdMobInterstitialManager mInterstitialAd;
    private FrameLayout nativeLayout;
    private final Boolean nativeNeedShow = true;
    private AdMobNativeManager nativeAd;
    private boolean isContinue = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        goNext();
        new UITool().hideSystemUI(this);
    }

    private void goNext(){
        // A unit string of five characters or fewer, including an empty one, counts as no
        // interstitial configured; the request starts before the layout, so loading is under way
        // when the buttons are set up.
        if (Constants.getInterstitialAdUnit().length() > 5)
            requestInter(this);
        setSecondLayout();
    }

    /**
     * Builds the interstitial manager, registers its callbacks and starts the load with init.
     * mInterstitialAd is assigned here, before setSecondLayout runs its readiness checks on it.
     * Click limit and request interval come from the app_data preferences.
     */
    private void requestInter(Activity activity){
        mInterstitialAd = new AdMobInterstitialManager((TriadApplication)getApplication(), Constants.getInterstitialAdUnit(),
                "placement inter chain");
        mInterstitialAd.enable(true);
        mInterstitialAd.setClickLimit(Constants.getClickLimit(getSharedPreferences("app_data", MODE_PRIVATE)), Constants.getRefreshTime());
        mInterstitialAd.setAdRequestTime(Constants.getInterstitialAdRequestTime(getSharedPreferences("app_data", MODE_PRIVATE)));
        mInterstitialAd.setEvents(new AdMobInterstitialEvents(){
            @Override
            public void onLoaded() {
                AdMobInterstitialEvents.super.onLoaded();
            }

            @Override
            public void onDismiss() {
                // Closing a shown interstitial moves on to the continue dialog, the same step
                // taken when no ad is available.
                setThirdLayout();
            }

            @Override
            public void onFailedLoad(LoadAdError error) {
                AdMobInterstitialEvents.super.onFailedLoad(error);
                TriadApplication app = (TriadApplication) getApplication();
                app.getYandexMetrika().reportEvent("InterstitialManager.OnFailedLoad",
                        "{\"msg\":\"" + error.getMessage() + "\"}");
            }

            @Override
            public void onFailedShow(AdError error) {
                AdMobInterstitialEvents.super.onFailedShow(error);
                TriadApplication app = (TriadApplication) getApplication();
                app.getYandexMetrika().reportEvent("InterstitialManager.OnFailedShow",
                        "{\"msg\":\"" + error.getMessage() + "\"}");
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onClick(int numberOfClicks) {
                // A click sets result 103 and activates the service without leaving the screen;
                // dismissal still leads to setThirdLayout.
                setResult(103);
                MyService.activate(activity);
            }

            @Override
            public void onImpression() {
                MyService.showInfo.incImpression(ShowInfo.Type.InterstitialManager);
            }
        });
        // Counted before init, so a request is recorded even if the load then fails.
        MyService.showInfo.incRequest(ShowInfo.Type.InterstitialManager);
        mInterstitialAd.init();
    }

    /**
     * Shows activity_done, sets up the two buttons and, when a native unit is configured, loads
     * the native ad into the nativeAd container.
     */
    private void setSecondLayout(){
        setContentView(R.layout.activity_done);
        new UITool().hideSystemUI(this);
        nativeLayout = findViewById(R.id.nativeAd);
        FancyButton checkVideo = findViewById(R.id.check_video);
        FancyButton backToVideo = findViewById(R.id.back_to_video);
        initBtn(backToVideo, "BACK", ResourcesCompat.getFont(this, R.font.days_one), 20);
        initBtn(checkVideo, "CHECK", ResourcesCompat.getFont(this, R.font.days_one), 20);
        if (Constants.getNativeAdUnit().length() > 5) {
            nativeAd = loadAdmobNativeAd("placement native chain", Constants.getNativeAdUnit(),
                    Constants.getNativeAdRequestTime(getSharedPreferences("app_data", MODE_PRIVATE)),
                    Constants.getClickLimit(getSharedPreferences("app_data", MODE_PRIVATE)),
                    R.layout.native_layout_small, new AdmobNativeAdInterface() {
                        @Override
                        public void onLoaded(AdMobNativeManager ad) {
                            if (nativeNeedShow) {
                                try {
                                    // Binding and attaching touch views, so they are posted to the
                                    // UI thread; the asset IDs tell the manager which child views
                                    // of native_layout_small to fill.
                                    runOnUiThread(() -> {
                                        nativeAd.setTitle(R.id.ad_headline);
                                        nativeAd.setIcon(R.id.ad_app_icon);
                                        nativeAd.setRating(R.id.ad_stars);
                                        nativeAd.setButton(R.id.ad_call_to_action);
                                        nativeAd.setBody(R.id.ad_body);
                                        nativeAd.setPrice(R.id.ad_price);
                                        nativeAd.setStore(R.id.ad_store);
                                        // Clearing the container first means a reload replaces the
                                        // previous ad instead of adding a second one.
                                        nativeLayout.removeAllViews();
                                        nativeLayout.addView(nativeAd.getNativeAd());
                                    });
                                } catch (IllegalStateException ignored) {
                                    TriadApplication app = (TriadApplication) getApplication();
                                    app.getYandexMetrika().reportEvent("CHAIN.NativeAd_SKIPPING");
                                }
                            } else {
                                TriadApplication app = (TriadApplication) getApplication();
                                app.getYandexMetrika().reportEvent("Native_Ad.DONT_SHOW");
                            }

                        }

                        @Override
                        public void onFailed() {
                            // INVISIBLE keeps the container's space in the layout, so the buttons
                            // do not shift when the ad fails.
                            nativeLayout.setVisibility(View.INVISIBLE);
                        }
                    });
        }
        // init starts the load, after loadAdmobNativeAd has set the callbacks and view; nativeAd
        // stays null when no unit is configured.
        if (nativeAd != null)
            nativeAd.init();
        // The readiness flag is computed once, here, and the non-short-circuit & evaluates both
        // checks. It is true only when each ad is null, blocked by its request interval or click
        // limit, or already loaded. For example, with no interstitial unit, mInterstitialAd is
        // null and the result depends only on the native ad.
        backToVideo.setTimerOnClick(this,
                checkAdToReady(nativeAd) & checkAdToReady(mInterstitialAd), 2000L,
                this::showInterstitial);
        checkVideo.setTimerOnClick(this,
                checkAdToReady(nativeAd) & checkAdToReady(mInterstitialAd), 2000L,
                this::showInterstitial);
    }

    private void initBtn(FancyButton button, String title, Typeface typeface, int textSize){
        button.setActivity(this);
        button.setText(title);
        button.setFont(typeface);
        button.setTextSize(textSize);
    }

    /**
     * Returns true when there is no manager or when isAdRequestTime or isClickLimit reports true
     * (| evaluates both); otherwise it returns whether the ad has loaded.
     */
    private boolean checkAdToReady(Manager manager){
        if (manager == null)
            return true;
        if (manager.isAdRequestTime() | manager.isClickLimit())
            return true;
        else return manager.isLoaded();
    }

    /**
     * Shows a loaded interstitial, whose onDismiss then calls setThirdLayout. If the ad is missing
     * or not yet loaded, it calls setThirdLayout at once.
     */
    private void showInterstitial(){
        if (mInterstitialAd != null){
            if (mInterstitialAd.isLoaded()){
                mInterstitialAd.show(this);
            }else setThirdLayout();
        }else setThirdLayout();
    }

    /**
     * Final step: swaps to continue_dialog and drops the interstitial reference so it cannot be
     * shown again; Close and Continue differ only in the analytics event they report.
     */
    private void setThirdLayout(){
        setContentView(R.layout.continue_dialog);
        mInterstitialAd = null;
        new UITool().hideSystemUI(this);
        findViewById(R.id.close).setOnClickListener(view -> {
            TriadApplication app = (TriadApplication)getApplication();
            app.getYandexMetrika().reportEvent("CHAIN.PRESS_CLOSE");
            setResult(103);
            MyService.activate(DoneActivity.this);
            finish();
        });
        findViewById(R.id.cont).setOnClickListener(view -> {
            TriadApplication app = (TriadApplication)getApplication();
            app.getYandexMetrika().reportEvent("CHAIN.PRESS_CONTINUE");
            setResult(103);
            MyService.activate(DoneActivity.this);
            finish();
        });
    }

    private void showFileList() {
        TriadApplication app = (TriadApplication)getApplication();
        app.getYandexMetrika().reportEvent("CHAIN.NO_PARAMS");
        startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("fromChain", true));
        finish();
    }
}
