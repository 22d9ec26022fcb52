/*
 * Splash screen that tries to show an app-open ad and then moves on to DoneActivity. The app-open
 * manager is kept on MyApplication, created on first use and set up with this screen's callbacks
 * on each creation. It shows the ad as soon as a response arrives. A countdown, restarted in each
 * onResume from the configured splash time, calls startChain unless an ad has shown, and
 * dismissing the ad calls startChain too. startChain returns early once the activity is finishing,
 * so whichever path comes second does nothing. The intent's pkg extra is passed on to DoneActivity
 * with a mode value.
 */
package com.renrenex.cleanupme;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.renrenex.cleanupme.data.Constants;
import com.renrenex.cleanupme.ms.MyService;
import com.renrenex.cleanupme.ms.ShowInfo;
import com.renrenex.cleanupme.ui.UITool;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.se.triad.TriadApplication;
import com.se.triad.managers.admob.AdMobAppOpenEvents;
import com.se.triad.managers.admob.AdMobAppOpenManager;

import java.util.Timer;
import java.util.TimerTask;

public class FilesActivity extends BaseActivity  {

  private boolean needFinish = false;
  /**
   * Set by onShow or onImpression; once true, the countdown does not start the chain and onDismiss
   * does instead.
   */
  private boolean shown = false;
  /**
   * Values returned by checkIntentParams and sent to DoneActivity as the mode extra.
   */
  private static final int MODE_PLUG = -1;
  private static final int MODE_WEB  =  1;
  private Timer timer;
  private String pkg;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.splash);

    // Reuses the application-wide manager if one exists, so a relaunched splash does not create a
    // second instance; otherwise one is created with logging on and enabled.
    if (((MyApplication)getApplication()).appOpenManager!=null){
      Log.d("############################### ", "INTENT APP OPEN OKEY");
      requestAppOpen();
    }else {
      Log.d("############################### ", "INTENT APP OPEN IS NULL");
      ((MyApplication) getApplication()).appOpenManager =
              new AdMobAppOpenManager((MyApplication) getApplication(),
              "ca-app-pub-3940256099942544/3419835294",
              "placement appopen main splash");
      ((MyApplication) getApplication()).appOpenManager.logEnable(true);
      ((MyApplication)getApplication()).appOpenManager.enable(true);
      requestAppOpen();
    }

    // Read once here and passed on in startChain; empty when the intent has no extras or no pkg
    // value.
    pkg = getParamFromIntent("pkg");


    new UITool().hideSystemUI(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // For example, a configured splash time of 5 gives 5000 ms; setCountDownTimer cancels any
    // earlier timer first, so only one countdown runs.
    setCountDownTimer(Constants.getChainSplashTimerTime() * 1000L);
  }

  /**
   * A cancelled Timer cannot schedule again, so each call discards the old one and creates a new
   * Timer.
   */
  private void setCountDownTimer(long time){
    if (timer!=null){
      timer.cancel();
      timer = null;
    }
    TimerTask tt = new TimerTask() {
      @Override
      public void run() {
        // This runs on the Timer's own thread, so the check is posted to the main thread where the
        // ad callbacks set shown. Once one has, the fallback does nothing.
        runOnUiThread(() -> { if (!shown) startChain(); });
      }
    };
    timer = new Timer();
    timer.schedule(tt, time);
  }

  /**
   * Sets up the shared manager for this activity, replacing any callbacks set by an earlier
   * instance, then counts the request in showInfo.
   */
  private void requestAppOpen(){
    ((MyApplication)getApplication()).appOpenManager.setAdRequestTime(5);
    ((MyApplication)getApplication()).appOpenManager.onlyFetch(false);
    ((MyApplication)getApplication()).appOpenManager.setActivityName(getLocalClassName());
    ((MyApplication)getApplication()).appOpenManager.enable(true);
    ((MyApplication)getApplication()).appOpenManager.setClickLimit(Constants.getClickLimit(getSharedPreferences("app_data", MODE_PRIVATE)), Constants.getRefreshTime());
    ((MyApplication)getApplication()).appOpenManager.setEvents(new AdMobAppOpenEvents(){
      @Override
      public void onPaidSendEvent(AdValue adValue) {
        Log.d("############################### ", "INTENT APPOPEN DEBUG 6");
      }

      @Override
      public void onLoaded() {
        Log.d("##############", "LOADED");
        AdMobAppOpenEvents.super.onLoaded();
      }

      @Override
      public void onShow() {
        Log.d("##############", "SHOW");
        shown = true;
      }

      @Override
      public void onFailedLoad(LoadAdError error) {
        AdMobAppOpenEvents.super.onFailedLoad(error);
        TriadApplication app = (TriadApplication) getApplication();
        app.getYandexMetrika().reportEvent("AppOpenManager.OnFailedLoad",
                "{\"msg\":\"" + error.getMessage() + "\"}");
      }

      @Override
      public void onFailedShow(AdError error) {
        AdMobAppOpenEvents.super.onFailedShow(error);
        TriadApplication app = (TriadApplication) getApplication();
        app.getYandexMetrika().reportEvent("AppOpenManager.OnFailedShow",
                "{\"msg\":\"" + error.getMessage() + "\"}");
      }

      @Override
      public void onImpression() {
        shown = true;
        // Cancelling here stops the fallback; the chain then continues through onDismiss.
        if (timer!=null) timer.cancel();
        MyService.showInfo.incImpression(ShowInfo.Type.AppOpenManager);
      }

      @Override
      public void onGetResponse(String s) {
        ((MyApplication)getApplication()).appOpenManager.show();
        Log.d("############################### ", "INTENT APPOPEN DEBUG GET RESPONSE " + s );
      }

      @Override
      public void onStartLoad() {
        Log.d("############################### ", "INTENT APPOPEN DEBUG START LOAD ");
      }

      @Override
      public void onClick(int numberOfClicks) {
      }

      @Override
      public void onDismiss() {
        // Leaving the ad continues to DoneActivity; if the countdown already did so, startChain
        // returns early.
        startChain();
        Log.d("############################### ", "INTENT APPOPEN DEBUG " + 1);
      }
    });
    MyService.showInfo.incRequest(ShowInfo.Type.AppOpenManager);
  }

  /**
   * Returns MODE_WEB when pkg is non-empty and the intent has a scheme, after reporting pkg, src
   * and scheme as a JSON analytics event; otherwise it returns MODE_PLUG. The & evaluates both
   * sides, and the && then stops a null scheme from being dereferenced.
   */
  private int checkIntentParams(){
    String pkg = getParamFromIntent("pkg");
    String src = getParamFromIntent("src");
    String scheme = getScheme();
    if ((!pkg.isEmpty()& (scheme!=null) && (scheme.equalsIgnoreCase(getScheme())))) {
      sendIntentParamsToYM("{\"pkg\":\"" + pkg + "\", \"src\":\"" + src + "\",\"webmode\":\""  + "MODE_WEB" + "\", \"scheme\":\"" + scheme + "\"}");
      return MODE_WEB;
    }
    return MODE_PLUG;
  }

  /**
   * Returns an empty string, not null, when the intent, its extras or the key is missing, so
   * callers can call isEmpty directly.
   */
  protected String getParamFromIntent(String param){
    Intent intent = getIntent();
    if (intent == null) return "";
    Bundle bundle = intent.getExtras();
    if (bundle == null) return "";
    return bundle.getString(param, "");
  }

  /**
   * Unlike getParamFromIntent, this returns null when the intent has no data URI, because
   * Intent.getScheme does; checkIntentParams checks for that.
   */
  protected String getScheme(){
    Intent intent = getIntent();
    if (intent == null) return "";
    return intent.getScheme();
  }

  private void sendIntentParamsToYM(String s) {
    TriadApplication app = (TriadApplication)getApplication();
    app.getYandexMetrika().reportEvent("params", s);
  }


  public void startChain(){
    // A late ad dismissal can still call this once the countdown has moved on.
    if (isFinishing()) return;
    // CLEAR_TOP finishes any activities above an existing DoneActivity in the task instead of
    // stacking another one; the mode is computed here, so its analytics event is sent at this
    // point.
    startActivity(new Intent(this, DoneActivity.class)
            .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("mode", checkIntentParams())
            .putExtra("pkg",pkg));
    // Cancelling before finish stops a pending countdown from firing after this point; isFinishing
    // would also make that call return early.
    if (timer!=null) timer.cancel();
    finish();
  }

  @Override
  protected void onStop() {
      // Stopping cancels the countdown; onResume starts a fresh one if the screen comes back.
      if (timer!=null){
        timer.cancel();
        timer = null;
      }
    super.onStop();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }
}
