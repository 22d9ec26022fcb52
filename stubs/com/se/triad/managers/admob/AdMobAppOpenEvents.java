// Stand-in for the ad library: the callbacks of the app-open ad manager, which also reports the
// ad network's response.
package com.se.triad.managers.admob;

import com.se.triad.AdEvents;

public interface AdMobAppOpenEvents extends AdEvents {
    default void onGetResponse(String response) {
    }
}
