// Stand-in for the ad library's native manager: init() requests a placeholder ad from the
// stand-in network of Manager; the setters put its parts into the views of the given NativeAdView,
// whose first attach to a window counts as the impression and whose button counts clicks.
package com.se.triad.managers.admob;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.se.triad.Manager;
import com.se.triad.TriadApplication;

public class AdMobNativeManager extends Manager {
    private NativeAdView nativeAdView;
    private boolean impression;

    public AdMobNativeManager(TriadApplication app, String adUnit, String placement) {
        super(app, adUnit, placement);
    }

    public void setEvents(Activity activity, NativeAdView view, AdMobNativeEvents events) {
        this.events = events;
        nativeAdView = view;
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!impression) {
                    impression = true;
                    post(events::onImpression);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void init() {
        load();
    }

    public NativeAdView getNativeAd() {
        return nativeAdView;
    }

    private void setText(int viewId, String text) {
        ((TextView) nativeAdView.findViewById(viewId)).setText(text);
    }

    public void setTitle(int viewId) {
        setText(viewId, "Placeholder ad");
    }

    public void setBody(int viewId) {
        setText(viewId, "An ad would stand here.");
    }

    public void setStore(int viewId) {
        setText(viewId, "Store");
    }

    public void setPrice(int viewId) {
        setText(viewId, "Free");
    }

    public void setButton(int viewId) {
        setText(viewId, "OPEN");
        nativeAdView.findViewById(viewId).setOnClickListener(v -> {
            int clicks = click();
            post(() -> events.onClick(clicks));
        });
    }

    public void setIcon(int viewId) {
        ((ImageView) nativeAdView.findViewById(viewId)).setImageDrawable(new ColorDrawable(0xFFFF8F00));
    }

    public void setRating(int viewId) {
        ((RatingBar) nativeAdView.findViewById(viewId)).setRating(4.5f);
    }
}
