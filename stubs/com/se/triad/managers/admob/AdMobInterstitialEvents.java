// Stand-in for the ad library: the callbacks of the interstitial ad manager.
package com.se.triad.managers.admob;

import com.se.triad.AdEvents;

public interface AdMobInterstitialEvents extends AdEvents {
}
