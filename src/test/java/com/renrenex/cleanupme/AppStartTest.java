/*
 * Checks the start-up remote config pass. After the application's first start, the fetch completes
 * with its response handled, and with an empty metrika mode no response-time event is logged. A
 * second onCreate, with server values set, stores the preference value, sets the mode in Constants
 * and in the app's reporter, and logs both the response time and the mode attribute.
 */
package com.renrenex.cleanupme;

import static com.renrenex.cleanupme.Host.idle;
import static com.renrenex.cleanupme.Host.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.renrenex.cleanupme.data.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void remoteConfigFillsSettingsAndReportsOnlyWithAMetrikaMode() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        idle();
        assertTrue(logged("RemoteConfig", "fetched: true, handled: true"));
        assertFalse(logged("Metrika", "RemoteConfigResponseTime"));
        assertEquals("", app.getYandexMetrika().getMetrikaMode());

        FirebaseRemoteConfig.setServerValue("MetrikaMode", "full");
        FirebaseRemoteConfig.setServerValue("splashTimerTime", 5);
        // Calling onCreate again runs a second fetch, whose listener puts splashTimerTime into the
        // app_data preferences as an int.
        app.onCreate();
        idle();
        assertEquals(5, app.getSharedPreferences("app_data", Context.MODE_PRIVATE).getInt("splashTimerTime", 0));
        assertEquals("full", Constants.getAppMetrikaMode());
        assertEquals("full", app.getYandexMetrika().getMetrikaMode());
        assertTrue(logged("Metrika", "RemoteConfigResponseTime"));
        assertTrue(logged("Metrika", "\"MetrikaModeAttribute\":\"full\""));
    }
}
