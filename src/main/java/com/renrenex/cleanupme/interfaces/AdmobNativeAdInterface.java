package com.renrenex.cleanupme.interfaces;

import com.se.triad.managers.admob.AdMobNativeManager;

/**
 * What a screen does with the native ad that BaseActivity.loadAdmobNativeAd requests.
 */
public interface AdmobNativeAdInterface {
    void onLoaded(AdMobNativeManager nativeManager);

    void onFailed();
}
