/*
 * Runs a three-page flow inside one activity: a select page with a START button and a native ad, a
 * memory-clear page that kills processes through MemoryUtil on a worker thread while showing
 * progress, and a completion page. initPage swaps the content view and records the current index
 * in `page`, which onBackPressed reads to decide where Back leads. On the later pages, when
 * MyService.isContinue() is true, the buttons and Back call MyService.activate and finish instead
 * of changing page. Ad events are reported to Yandex Metrika, and interstitial requests and
 * impressions are counted in MyService.showInfo.
 */
package com.renrenex.cleanupme;

import android.content.Intent;
import android.os.Bundle;
import android.util.AndroidRuntimeException;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.renrenex.cleanupme.data.Constants;
import com.renrenex.cleanupme.interfaces.AdmobNativeAdInterface;
import com.renrenex.cleanupme.ms.MyService;
import com.renrenex.cleanupme.ms.ShowInfo;
import com.renrenex.cleanupme.ui.FancyButton;
import com.renrenex.cleanupme.uiutils.MemoryUtil;
import com.renrenex.cleanupme.ui.UITool;
import com.se.triad.Manager;
import com.se.triad.TriadApplication;
import com.se.triad.managers.admob.AdMobInterstitialEvents;
import com.se.triad.managers.admob.AdMobInterstitialManager;
import com.se.triad.managers.admob.AdMobNativeManager;

public class MainActivity extends BaseActivity {

    private AdMobNativeManager adMobNativeManager;

    /**
     * Page indexes for initPage and setButtons; onBackPressed switches on them too.
     */
    private final int
            SELECT_ID = 0,
            MEMORY_CLEAR_ID = 1,
            MEMORY_CLEAR_COMPLETE_ID = 2;
    /**
     * Starts at SELECT_ID to match the page onCreate builds; initPage keeps it in step with the
     * current layout.
     */
    private int page = 0;
    private FrameLayout nativeLayout;
    private String refrer = "";
    /**
     * fromBack is set by the clear page's Back button and set to false again whenever the select
     * page is built.
     */
    private boolean shown = false, fromBack = false;
    /**
     * Assigned in setButtons for the memory-clear page; it is the same device_progress view that
     * the cleaning callbacks update.
     */
    private ProgressBar progressBar;

    /**
     * Created only by initInterstitial and set to null again when the ad is dismissed.
     */
    private AdMobInterstitialManager mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPage(SELECT_ID);
    }

    private void initInterstitial(String id) {
        // Ids shorter than six characters skip setup and leave mInterstitialAd unchanged, e.g. a
        // three-letter id never creates a manager.
        if (id.length() > 5) {
            mInterstitialAd = new AdMobInterstitialManager(
                    ((TriadApplication) getApplication()),
                    id,
                    "inter main");
            // Unlike InfoActivity, the click limit and request time here are fixed constants
            // rather than values read from preferences.
            mInterstitialAd.setClickLimit(3, 43200);
            mInterstitialAd.setAdRequestTime(30);
            mInterstitialAd.enable(true);
            mInterstitialAd.setEvents(new AdMobInterstitialEvents() {
                @Override
                public void onDismiss() {
                    mInterstitialAd = null;
                    // After the ad is closed, the flow moves to the memory-clear page.
                    initPage(MEMORY_CLEAR_ID);
                    Log.d("@@@@@@@@@@@ ", "INTERSTITIAL onDismiss");
                }

                @Override
                public void onShow() {

                }

                @Override
                public void onLoaded() {
                    AdMobInterstitialEvents.super.onLoaded();


                }

                @Override
                public void onFailedLoad(com.google.android.gms.ads.LoadAdError adError) {
                    AdMobInterstitialEvents.super.onFailedLoad(adError);
                    ((TriadApplication) getApplication()).getYandexMetrika().reportEvent("InterstitialManager.OnFailedLoad", "{\"msg\":\"" + adError.getMessage() + "\"}");
                }

                @Override
                public void onFailedShow(com.google.android.gms.ads.AdError adError) {
                    AdMobInterstitialEvents.super.onFailedShow(adError);
                    ((TriadApplication) getApplication()).getYandexMetrika().reportEvent("InterstitialManager.OnFailedShow", "{\"msg\":\"" + adError.getMessage() + "\"}");

                }

                @Override
                public void onStartLoad() {
                    AdMobInterstitialEvents.super.onStartLoad();

                }

                @Override
                public void onClick(int click) {
                    Log.d("@@@@@@@@@@@ ", "INTERSTITIAL onClick " + click);
                }

                @Override
                public void onImpression() {
                    // Impressions and requests (counted below, once per init) go to separate
                    // ShowInfo counters of the InterstitialManager type.
                    MyService.showInfo.incImpression(ShowInfo.Type.InterstitialManager);
                }
            });
            MyService.showInfo.incRequest(ShowInfo.Type.InterstitialManager);
            mInterstitialAd.init();
        }
    }

    private void initNative(String id) {
        // Looked up again so the field points into the content view that is current when the ad is
        // requested.
        nativeLayout = findViewById(R.id.nativeAd);

        // The request time and click limit come from the "app_data" preferences, and the ad is
        // inflated from native_layout_small.
        adMobNativeManager = loadAdmobNativeAd(
                "placement native ad main",
                id,
                Constants.getNativeAdRequestTime(getSharedPreferences("app_data", MODE_PRIVATE)),
                Constants.getClickLimit(getSharedPreferences("app_data", MODE_PRIVATE)),
                R.layout.native_layout_small, new AdmobNativeAdInterface() {
                    @Override
                    public void onLoaded(AdMobNativeManager nativeManager) {
                        try {

                            // The view changes are posted to the UI thread because this callback
                            // may arrive on another thread.
                            runOnUiThread(() -> {
                                Toast.makeText(getApplicationContext(), "SET NATIVE AD", Toast.LENGTH_SHORT).show();
                                nativeLayout.setVisibility(View.VISIBLE);
                                nativeManager.setTitle(R.id.ad_headline);
                                nativeManager.setIcon(R.id.ad_app_icon);
                                nativeManager.setRating(R.id.ad_stars);
                                nativeManager.setButton(R.id.ad_call_to_action);
                                nativeManager.setStore(R.id.ad_store);
                                nativeManager.setBody(R.id.ad_body);
                                nativeManager.setPrice(R.id.ad_price);
                                // Old children are removed first so that a new ad replaces the
                                // previous one instead of stacking on top of it.
                                nativeLayout.removeAllViews();
                                nativeLayout.addView(nativeManager.getNativeAd());
                            });

                        } catch (IllegalStateException | NullPointerException e) {
                            ((TriadApplication) getApplication()).getYandexMetrika().reportEvent("MainActivity.NativeAd_SKIPPING");

                        }

                    }

                    @Override
                    public void onFailed() {
                        try {
                            // INVISIBLE hides the ad container but keeps its space in the layout.
                            nativeLayout.setVisibility(View.INVISIBLE);
                        } catch (NullPointerException ignored) {

                        }

                    }
                });
        adMobNativeManager.init();

    }


    /**
     * Each call sets a new content view, so views from the previous page are gone and setButtons
     * must rebind the new ones; `page` is updated before the switch.
     */
    private void initPage(int index) {
        new UITool().hideSystemUI(this);
        page = index;
        switch (index) {
            case SELECT_ID:
                setContentView(R.layout.activity_main);
                nativeLayout = findViewById(R.id.nativeAd);


                setButtons(SELECT_ID);
                // A native ad is requested every time the select page is built, including when
                // Back returns to it.
                initNative(Constants.getNativeAdUnit());

                fromBack = false;
                break;
            case MEMORY_CLEAR_ID:
                setContentView(R.layout.activity_prepare);
                setButtons(MEMORY_CLEAR_ID);
                break;
            case MEMORY_CLEAR_COMPLETE_ID:
                setContentView(R.layout.activity_finish);
                setButtons(MEMORY_CLEAR_COMPLETE_ID);

                break;
        }

    }


    /**
     * findViewById only finds views of the current content view, so each mode must be called after
     * its matching layout is set.
     */
    private void setButtons(int mode) {
        switch (mode) {
            case SELECT_ID:
                FancyButton startButton = findViewById(R.id.start_btn);
                startButton.setActivity(this);
                startButton.setText("START");
                startButton.setFont(ResourcesCompat.getFont(MainActivity.this, R.font.days_one));
                startButton.setTextSize(20);
                // Both branches attach the same listener, so START always opens the memory-clear
                // page.
                if (!MyService.isContinue()) {
                    startButton.setOnClickListener(v -> showMemoryClearPage());
                } else {
                    startButton.setOnClickListener(v -> showMemoryClearPage());
                }


                Button exit = findViewById(R.id.close);
                exit.setOnClickListener(view -> finish());
                break;

            case MEMORY_CLEAR_ID:
                TextView tv = findViewById(R.id.message);
                TextView status = findViewById(R.id.memory_status);

                ProgressBar device_progress = findViewById(R.id.device_progress);
                // The free-RAM percentage is truncated to an int, e.g. 37.8 shows as 37 on both
                // the bar and the label.
                device_progress.setProgress((int) new MemoryUtil(getApplicationContext()).getFreeRAMPercent());
                status.setText((int) new MemoryUtil(getApplicationContext()).getFreeRAMPercent() + "%");
                // Holder so the cleaning callbacks can reach the instance created on the worker thread
                MemoryUtil[] memoryUtil = {null};

                Button optimize = findViewById(R.id.optimize);
                optimize.setTypeface(ResourcesCompat.getFont(MainActivity.this, R.font.days_one));
                optimize.setOnClickListener((view) -> {
                    if (MyService.isContinue()) {
                        MyService.activate(this);
                        finish();
                    } else {

                        // killProcessList runs on a new thread, so every UI change in the
                        // callbacks goes through runOnUiThread.
                        new Thread(() -> {
                            ((TriadApplication) getApplication()).getYandexMetrika().reportEvent("MainActivity.PRESS_OPTIMIZE");
                            (memoryUtil[0] = new MemoryUtil(getApplicationContext(), new MemoryClean() {

                                @Override
                                public void onStartClean() {
                                    runOnUiThread(() -> {
                                        try {
                                            // Disabling Back here also blocks the system Back key,
                                            // because onBackPressed checks whether this view is
                                            // enabled.
                                            findViewById(R.id.optimize).setEnabled(false);
                                            findViewById(R.id.back).setEnabled(false);
                                        } catch (AndroidRuntimeException ignored) {

                                        }
                                    });

                                }

                                @Override
                                public void onFinishClean() {
                                    // When cleaning ends, the flow switches to the completion page
                                    // on the UI thread.
                                    runOnUiThread(() -> initPage(MEMORY_CLEAR_COMPLETE_ID));
                                }

                                @Override
                                public void onChangeProgress(int step) {
                                    runOnUiThread(() -> {


                                        // Only every 40th step updates the screen, and step/40
                                        // indexes progressText; e.g. step 120 gives index 3,
                                        // "Checking storage", step 130 is skipped, and step 320
                                        // gives index 8, which the bound of 8 rejects.
                                        if (step % 40 == 0) {

                                            int a = step / 40;
                                            if (a < 8) {
                                                status.setText((int) memoryUtil[0].getFreeRAMPercent() + "%");
                                                tv.setText(progressText[a]);
                                                // The bar takes a fresh MemoryUtil reading, while
                                                // the label reads the instance that is doing the
                                                // cleaning.
                                                device_progress.setProgress((int) new MemoryUtil(getApplicationContext()).getFreeRAMPercent());
                                            }
                                        }
                                    });
                                }
                            })).killProcessList();
                        }).start();
                    }
                });

                Button back = findViewById(R.id.back);
                back.setTypeface(ResourcesCompat.getFont(MainActivity.this, R.font.days_one));
                // The PRESS_BACK_onOptimize event is reported after either branch has run.
                back.setOnClickListener(view -> {
                    if (MyService.isContinue()) {
                        MyService.activate(this);
                        finish();
                    } else {
                        fromBack = true;
                        initPage(SELECT_ID);
                    }
                    ((TriadApplication) getApplication()).getYandexMetrika().reportEvent("MainActivity.PRESS_BACK_onOptimize");

                });
                progressBar = findViewById(R.id.device_progress);
                break;

            case MEMORY_CLEAR_COMPLETE_ID:

                Button get_back = findViewById(R.id.get_back);
                get_back.setTypeface(ResourcesCompat.getFont(MainActivity.this, R.font.days_one));
                get_back.setOnClickListener(view -> {
                    if (MyService.isContinue()) {
                        ((TriadApplication) getApplication()).getYandexMetrika().reportEvent("MainActivity.PRESS_BACK_onComplete_xUser");
                        MyService.activate(this);
                        finish();
                    } else {
                        ((TriadApplication) getApplication()).getYandexMetrika().reportEvent("MainActivity.PRESS_BACK_onComplete");
                        // Goes through onBackPressed, which, with page set to the completion
                        // index, returns to the memory-clear page.
                        onBackPressed();
                    }
                });
                break;
        }
    }

    /**
     * Returns true when there is no ad, when either the request-time or the click-limit check is
     * true (the single | calls both), and otherwise returns whether the ad has loaded.
     */
    private boolean checkAdToReady(Manager ad) {

        if (ad == null) {
            return true;
        }

        if (ad.isAdRequestTime() | ad.isClickLimit()) {
            return true;
        }

        return ad.isLoaded();

    }


    /**
     * Eight labels, one for each 40-step block of cleaning progress.
     */
    private final String[] progressText = {

            "Checking memory",
            "Checking memory errors",
            "Checking memory speed",
            "Checking storage",
            "Checking storage errors",
            "Checking storage speed",
            "Check process list",
            "Write configuration"

    };


    /**
     * initPage already sets page and binds the memory-clear buttons; the extra setButtons call
     * binds those listeners again on the same views, replacing the first ones.
     */
    private void showMemoryClearPage() {
        page = MEMORY_CLEAR_ID;
        initPage(MEMORY_CLEAR_ID);
        setButtons(page);

    }

    public void startWelcomeActivity() {
        // The fromMain extra tells WelcomeActivity that it was opened from this screen; CLEAR_TOP
        // and finish() remove this activity from the task.
        Intent i = new Intent(MainActivity.this, WelcomeActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("fromMain", true);
        startActivity(i);
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    @Override
    public void onBackPressed() {

        switch (page) {
            case SELECT_ID:
                // The super call handles Back as usual, and finish() also ends the activity.
                super.onBackPressed();
                finish();

                break;
            case MEMORY_CLEAR_ID:
                // Back is disabled while cleaning runs, and the system Back key waits with it.
                if (!findViewById(R.id.back).isEnabled()) break;
                if (MyService.isContinue()) {
                    MyService.activate(this);
                    finish();
                } else {
                    initPage(SELECT_ID);
                }

                break;
            // Back from the completion page goes to the memory-clear page, not to the select page.
            case MEMORY_CLEAR_COMPLETE_ID:
                if (MyService.isContinue()) {
                    MyService.activate(this);
                    finish();
                } else {
                    initPage(MEMORY_CLEAR_ID);
                }

                break;


        }

    }

}
