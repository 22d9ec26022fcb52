// Stand-in for the ad library's app-open manager: setting its events requests a placeholder ad
// from the stand-in network of Manager and reports the response; show() shows a loaded ad and does
// nothing without one.
package com.se.triad.managers.admob;

import android.util.Log;

import com.se.triad.Manager;
import com.se.triad.TriadApplication;

public class AdMobAppOpenManager extends Manager {
    private boolean logs, onlyFetch;
    private String activityName = "";

    public AdMobAppOpenManager(TriadApplication app, String adUnit, String placement) {
        super(app, adUnit, placement);
    }

    public void logEnable(boolean logs) {
        this.logs = logs;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void onlyFetch(boolean onlyFetch) {
        this.onlyFetch = onlyFetch;
    }

    public void setEvents(AdMobAppOpenEvents events) {
        this.events = events;
        load();
    }

    @Override
    protected void onFilled() {
        String response = "placeholder ad for " + placement + " in " + activityName
                + (onlyFetch ? " (fetch only)" : "");
        if (logs) Log.d("AdMobAppOpenManager", response);
        ((AdMobAppOpenEvents) events).onGetResponse(response);
    }

    public void show() {
        if (isLoaded()) showAd();
    }
}
