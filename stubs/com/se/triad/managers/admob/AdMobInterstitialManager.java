// Stand-in for the ad library's interstitial manager: init() requests a placeholder ad from the
// stand-in network of Manager, show(Activity) shows a loaded one.
package com.se.triad.managers.admob;

import android.app.Activity;

import com.se.triad.Manager;
import com.se.triad.TriadApplication;

public class AdMobInterstitialManager extends Manager {
    public AdMobInterstitialManager(TriadApplication app, String adUnit, String placement) {
        super(app, adUnit, placement);
    }

    public void setEvents(AdMobInterstitialEvents events) {
        this.events = events;
    }

    public void init() {
        load();
    }

    public void show(Activity activity) {
        showAd();
    }
}
