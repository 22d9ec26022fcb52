// Stand-in for the ad library's manager base. Its ad network fills every request with a
// placeholder ad, and refuses a request when the manager is not enabled, when it comes sooner
// after the one before than the request time, or when the ad clicks in the click window reach
// the click limit. Callbacks are posted to the main thread.
package com.se.triad;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.List;

public abstract class Manager {
    protected final String placement;
    protected AdEvents events = new AdEvents() {
    };
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Long> clicks = new ArrayList<>();
    private boolean enabled, loaded, heldBack;
    private long requestTimeMillis, clickWindowMillis, lastRequest = -1;
    private int clickLimit = Integer.MAX_VALUE;

    protected Manager(TriadApplication app, String adUnit, String placement) {
        this.placement = placement;
    }

    public void enable(boolean enable) {
        enabled = enable;
    }

    public boolean isEnable() {
        return enabled;
    }

    public void setAdRequestTime(int seconds) {
        requestTimeMillis = seconds * 1000L;
    }

    public void setClickLimit(int limit, int windowSeconds) {
        clickLimit = limit;
        clickWindowMillis = windowSeconds * 1000L;
    }

    /** True when the latest request was held back by the request time. */
    public boolean isAdRequestTime() {
        return heldBack;
    }

    public boolean isClickLimit() {
        return clicksInWindow() >= clickLimit;
    }

    private int clicksInWindow() {
        long now = SystemClock.uptimeMillis();
        clicks.removeIf(time -> now - time >= clickWindowMillis);
        return clicks.size();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Counts an ad click and returns the clicks within the window. */
    protected int click() {
        clicks.add(SystemClock.uptimeMillis());
        return clicksInWindow();
    }

    protected void load() {
        long now = SystemClock.uptimeMillis();
        heldBack = lastRequest >= 0 && now - lastRequest < requestTimeMillis;
        String refusal = !enabled ? "the manager is not enabled"
                : heldBack ? "the request time has not passed"
                : isClickLimit() ? "the click limit is reached" : null;
        if (refusal == null) lastRequest = now;
        AdEvents e = events;
        post(() -> {
            e.onStartLoad();
            if (refusal != null) {
                e.onFailedLoad(new LoadAdError(3, "No ad for " + placement + ": " + refusal));
                return;
            }
            loaded = true;
            e.onLoaded();
            onFilled();
        });
    }

    /** Called after onLoaded when a request was filled. */
    protected void onFilled() {
    }

    /** Shows the loaded placeholder ad, which closes at once; reports onFailedShow without one. */
    protected void showAd() {
        AdEvents e = events;
        if (!loaded) {
            post(() -> e.onFailedShow(new AdError(4, "No ad loaded for " + placement)));
            return;
        }
        loaded = false;
        post(() -> {
            e.onShow();
            e.onImpression();
            e.onPaidSendEvent(new AdValue(0));
            e.onDismiss();
        });
    }

    protected void post(Runnable callback) {
        mainHandler.post(callback);
    }
}
