/*
 * Base for the app's screens: on creation it starts MyService, and each layout set through
 * setContentView is stored in page and reported to the application's analytics reporter with the
 * activity's class name, as is each system back press. Subclasses call loadAdmobNativeAd to build
 * a native-ad manager. Its load, failure and impression callbacks are passed on to the caller's
 * AdmobNativeAdInterface, logged as analytics events and counted in MyService.showInfo. Every
 * report casts the application to TriadApplication, so the app's application class must extend it.
 */
package com.renrenex.cleanupme;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.renrenex.cleanupme.interfaces.AdmobNativeAdInterface;
import com.renrenex.cleanupme.ms.MyService;
import com.renrenex.cleanupme.ms.ShowInfo;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.se.triad.TriadApplication;
import com.se.triad.managers.admob.AdMobNativeEvents;
import com.se.triad.managers.admob.AdMobNativeManager;

public class BaseActivity extends Activity  {
    /**
     * Holds the layout resource ID last passed to setContentView, so subclasses can tell which
     * screen is showing; it is 0 until the first call.
     */
    protected int page;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Each subclass that calls super.onCreate starts the service here, before its own setup
        // runs.
        MyService.start(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        page = layoutResID;
        TriadApplication app = (TriadApplication)getApplication();
        // getResourceName turns the ID into its full package:type/name form, so the event reads,
        // for example, DoneActivity.Layout followed by that name; an ID that is not a resource
        // makes it throw Resources.NotFoundException.
        app.getYandexMetrika().reportEvent(getLocalClassName()+".Layout "+getResources().getResourceName(layoutResID));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        TriadApplication app = (TriadApplication)getApplication();
        // Reported after super.onBackPressed, which by default finishes the activity; the activity
        // object is still usable for the report.
        app.getYandexMetrika().reportEvent(getLocalClassName()+".PRESS_SYSTEM_BACK");
    }

    /**
     * Creates, enables and configures a native-ad manager and returns it without starting a load;
     * the caller must call init on it, as DoneActivity does. The placement label is the given
     * placement with the local class name appended, for example "placement native chain" followed
     * by DoneActivity.
     */
    protected AdMobNativeManager loadAdmobNativeAd(String placement, String adUnit, int reloadTime, int clickLimit, int layout,
                               AdmobNativeAdInterface admobNativeInterface)
    {
        AdMobNativeManager nativeAd = new AdMobNativeManager((TriadApplication)getApplication(),
                adUnit, placement + getLocalClassName());
        nativeAd.enable(true);
        nativeAd.setAdRequestTime(reloadTime);
        // 12*60*60 = 43200, the number of seconds in twelve hours, is passed as the window for the
        // click limit.
        nativeAd.setClickLimit(clickLimit, 12*60*60);

        // The ad layout is inflated with no parent, so its root must be a NativeAdView or the cast
        // throws ClassCastException.
        nativeAd.setEvents(this, (NativeAdView)getLayoutInflater().inflate(
                layout, null),
         new AdMobNativeEvents() {
            @Override
            public void onLoaded() {
                // Hands back the same manager built above so the caller can bind asset views
                // before attaching it.
                admobNativeInterface.onLoaded(nativeAd);
            }

            @Override
            public void onFailedLoad(LoadAdError error) {
                AdMobNativeEvents.super.onFailedLoad(error);
                // The caller is told of the failure first, then the error text is sent as a small
                // JSON object under the key msg.
                admobNativeInterface.onFailed();
                TriadApplication app = (TriadApplication) getApplication();
                app.getYandexMetrika().reportEvent("NativeManager.OnFailedLoad",
                        "{\"msg\":\"" + error.getMessage() + "\"}");
            }

            @Override
            public void onFailedShow(AdError error) {
                AdMobNativeEvents.super.onFailedShow(error);
                TriadApplication app = (TriadApplication) getApplication();
                app.getYandexMetrika().reportEvent("NativeManager.OnFailedShow",
                        "{\"msg\":\"" + error.getMessage() + "\"}");
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onClick(int numberOfClicks) {
                Log.d("@@@@@@@@@@@@@ ", "NATIVE onClick " + numberOfClicks);
            }

            @Override
            public void onImpression() {
                // Impressions and the request counted below go to separate counters of the same
                // type in showInfo.
                MyService.showInfo.incImpression(ShowInfo.Type.NativeManager);
            }
        });
        MyService.showInfo.incRequest(ShowInfo.Type.NativeManager);
        return nativeAd;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

}
