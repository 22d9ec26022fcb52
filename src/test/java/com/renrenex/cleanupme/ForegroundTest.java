/*
 * Checks that an app-open ad, once enabled and loaded, is shown when an activity comes to the
 * foreground, and that showing it uses it up, so it no longer counts as loaded.
 */
package com.renrenex.cleanupme;

import static com.renrenex.cleanupme.Host.idle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.startup.InitializationProvider;

import com.se.triad.managers.admob.AdMobAppOpenEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForegroundTest {

    @Test
    public void comingToTheForegroundShowsTheLoadedAppOpenAd() {
        // Setting up the startup provider runs the manifest's androidx startup initializers, as a
        // device launch would, before the manager is enabled.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.renrenex.cleanupme.androidx-startup");
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        boolean[] shown = {false};
        app.appOpenManager.enable(true);
        // The events record onShow in an array element, since an anonymous class can change a
        // captured array's contents but not a local variable.
        app.appOpenManager.setEvents(new AdMobAppOpenEvents() {
            @Override
            public void onShow() {
                shown[0] = true;
            }
        });
        idle();
        assertTrue(app.appOpenManager.isLoaded());

        Robolectric.buildActivity(WelcomeActivity.class, new Intent().putExtra("fromMain", true)).setup();
        idle();
        assertTrue(shown[0]);
        assertFalse(app.appOpenManager.isLoaded());
    }
}
