// Stand-in for the ad library: the callbacks that every ad manager reports, each a no-op unless
// the app overrides it.
package com.se.triad;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;

public interface AdEvents {
    default void onStartLoad() {
    }

    default void onLoaded() {
    }

    default void onFailedLoad(LoadAdError error) {
    }

    default void onFailedShow(AdError error) {
    }

    default void onShow() {
    }

    default void onImpression() {
    }

    default void onPaidSendEvent(AdValue adValue) {
    }

    default void onClick(int numberOfClicks) {
    }

    default void onDismiss() {
    }
}
