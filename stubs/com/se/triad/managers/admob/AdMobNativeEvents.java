// Stand-in for the ad library: the callbacks of the native ad manager.
package com.se.triad.managers.admob;

import com.se.triad.AdEvents;

public interface AdMobNativeEvents extends AdEvents {
}
