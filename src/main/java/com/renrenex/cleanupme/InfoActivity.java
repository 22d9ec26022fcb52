/*
 * Shows one of three info pages, or a yes/no page when the "info_mode" extra is zero or less, and
 * every button leads on to MainActivity. onCreate starts loading an interstitial ad before
 * building the page so the ad can load while the user reads. The NEXT button shows that ad if it
 * is ready, and the ad's dismiss callback then opens MainActivity. The interstitialAd field is
 * shared between setup, the button and the callbacks, and it is set to null once the ad is
 * dismissed.
 */
package com.renrenex.cleanupme;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.renrenex.cleanupme.data.Constants;
import com.renrenex.cleanupme.ui.FancyButton;
import com.renrenex.cleanupme.ui.UITool;
import com.se.triad.TriadApplication;
import com.se.triad.managers.admob.AdMobInterstitialEvents;
import com.se.triad.managers.admob.AdMobInterstitialManager;

public class InfoActivity extends BaseActivity {

    private AdMobInterstitialManager interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMInterstitialAd();
        // getExtras() must not be null here, so the launching intent has to carry extras;
        // Bundle.getInt returns 0 for a missing key, which takes the skip() branch.
        int mode = getIntent().getExtras().getInt("info_mode");


        // Modes 1 to 3 pick a title and text; a larger mode still loads the info layout but leaves
        // its title and text as the layout defines them.
        if (mode > 0) {
            initPage(mode);
        } else {
            skip();
        }


    }

    private void skip() {
        setContentView(R.layout.activity_years_old);
        new UITool().hideSystemUI(InfoActivity.this);
        FancyButton yes = findViewById(R.id.yes);
        yes.setText("yes");
        // Both answers go to MainActivity, and the choice is not stored anywhere.
        yes.setOnClickListener(view -> {
            startMainActivity();
        });
        FancyButton no = findViewById(R.id.no);
        no.setText("no");
        no.setOnClickListener(view -> {
            startMainActivity();
        });
    }

    private void initMInterstitialAd() {
        interstitialAd = new AdMobInterstitialManager(
                ((TriadApplication) getApplication()),
                Constants.getInterstitialAdUnit(),
                "inter whats new");
        // The click limit is read from the "app_data" preferences, while the refresh time comes
        // straight from Constants.
        interstitialAd.setClickLimit(Constants.getClickLimit(getSharedPreferences("app_data", MODE_PRIVATE)), Constants.getRefreshTime());

        interstitialAd.setAdRequestTime(Constants.getInterstitialAdRequestTime(getSharedPreferences("app_data", MODE_PRIVATE)));
        interstitialAd.enable(true);
        requestInter();
    }

    private void requestInter() {

        // The listener is attached before init() below, so the callbacks are in place once the
        // manager starts.
        interstitialAd.setEvents(new AdMobInterstitialEvents() {
            @Override
            public void onDismiss() {
                // Dismissing the ad is how the NEXT flow continues once an ad was shown.
                startMainActivity();
                interstitialAd = null;
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onLoaded() {
                AdMobInterstitialEvents.super.onLoaded();
            }

            @Override
            public void onClick(int count) {

            }

            @Override
            public void onFailedLoad(com.google.android.gms.ads.LoadAdError adError) {
                AdMobInterstitialEvents.super.onFailedLoad(adError);
                ((TriadApplication) getApplication()).getYandexMetrika().reportEvent("InterstitialManager.OnFailedLoad","{\"msg\":\""+adError.getMessage()+"\"}");

            }

            @Override
            public void onFailedShow(com.google.android.gms.ads.AdError adError) {
                AdMobInterstitialEvents.super.onFailedShow(adError);
                ((TriadApplication) getApplication()).getYandexMetrika().reportEvent("InterstitialManager.OnFailedShow","{\"msg\":\""+adError.getMessage()+"\"}");
            }
        });
        interstitialAd.init();
    }

    private void showInterstitial(AdMobInterstitialManager manager) {
        // If the ad is disabled or not yet loaded, NEXT goes straight to MainActivity instead of
        // waiting for it.
        if (manager.isEnable() && manager.isLoaded()) {
            manager.show(InfoActivity.this);
        } else {
            startMainActivity();
        }
    }


    private void initPage(int a) {
        setContentView(R.layout.activity_info);
        new UITool().hideSystemUI(InfoActivity.this);
        TextView textView = findViewById(R.id.tv_info);
        FancyButton next = findViewById(R.id.next);
        // Resources.getFont(int) needs API 26 (O), so older devices keep the button's default
        // font.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            next.setFont(getResources().getFont(R.font.days_one));
        }
        next.setText("NEXT");
        next.setOnClickListener(view -> {
            showInterstitial(interstitialAd);
        });
        TextView title = findViewById(R.id.title);
        switch (a) {
            case 1:
                title.setText("How to use");
                // Mode n reads entry n-1 of info_messages, so the array needs at least three
                // entries for mode 3.
                textView.setText(getResources().getStringArray(R.array.info_messages)[0]);
                break;
            case 2:
                title.setText("About");
                textView.setText(getResources().getStringArray(R.array.info_messages)[1]);
                break;
            case 3:
                title.setText("What's news");
                textView.setText(getResources().getStringArray(R.array.info_messages)[2]);
                break;
        }
    }

    public void startMainActivity() {


        // setFlags replaces any flags and addFlags then adds CLEAR_TOP, which closes activities
        // above an existing MainActivity in the task; finish() then removes this screen.
        Intent i = new Intent(InfoActivity.this, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(i);
        finish();

    }

    @Override
    protected void onResume() {
        // Hides the system bars again on each resume, since they can reappear while the activity
        // is in the background.
        new UITool().hideSystemUI(InfoActivity.this);
        super.onResume();
    }


}
