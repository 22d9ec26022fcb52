/*
 * Follows the end of a chain run on DoneActivity opened with mode 1. The native ad is placed, the
 * check button waits out its timer and shows the interstitial, and the continue dialog appears
 * only after that. Pressing continue sets result 103, turns on the service's continue mode and
 * finishes the screen. A welcome screen opened from main then closes on skip without starting any
 * activity.
 */
package com.renrenex.cleanupme;

import static com.renrenex.cleanupme.Host.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.renrenex.cleanupme.ms.MyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChainEndTest {

    @Test
    public void checkShowsTheInterstitialThenContinueActivatesTheService() {
        DoneActivity done = Robolectric.buildActivity(DoneActivity.class,
                new Intent().putExtra("mode", 1).putExtra("pkg", "org.example.caller")).setup().get();
        idle();
        assertEquals(1, ((FrameLayout) done.findViewById(R.id.nativeAd)).getChildCount());

        View check = done.findViewById(R.id.check_video);
        check.performClick();
        assertEquals(View.VISIBLE, check.findViewById(R.id.progress_indicator).getVisibility());
        // 1999 ms is one short of the button's 2000 ms wait, so its delayed action has not run and
        // no dialog exists yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertNull(done.findViewById(R.id.cont));
        // the wait ends and the loaded interstitial is shown: the dialog comes only on its dismissal
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertNull(done.findViewById(R.id.cont));
        idle();
        // Continue mode is a static flag in MyService, so it must still be off here for the later
        // check to show that the click turned it on.
        assertFalse(MyService.isContinue());
        done.findViewById(R.id.cont).performClick();
        assertEquals(103, shadowOf(done).getResultCode());
        assertTrue(MyService.isContinue());
        assertTrue(done.isFinishing());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent().putExtra("fromMain", true)).setup().get();
        welcome.findViewById(R.id.skip).performClick();
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
