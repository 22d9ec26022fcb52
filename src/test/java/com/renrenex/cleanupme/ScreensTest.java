/*
 * Walks the screens in turn: splash to welcome to info, the info pages to MainActivity, the
 * cleaner's check and optimize steps with back navigation, the screens without ads once the click
 * limit is reached, and the chain entry through FilesActivity into DoneActivity. Host.follow
 * builds each activity that a screen started, so each step asserts which screen came next and with
 * which extras.
 */
package com.renrenex.cleanupme;

import static com.renrenex.cleanupme.Host.follow;
import static com.renrenex.cleanupme.Host.idle;
import static com.renrenex.cleanupme.Host.logged;
import static com.renrenex.cleanupme.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The application context, used by every test for preferences, packages and system services.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void splashShowsTheAppOpenAdThenWelcomeOpensInfo() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        // The splash screen logs the checked line under this tag when it launches the app-open ad,
        // and it then finishes.
        assertTrue(logged("############################### ", "LAUBCH APPOPEN DEBUG 1"));
        assertTrue(splash.isFinishing());

        WelcomeActivity welcome = follow(WelcomeActivity.class);
        assertTrue(((MyApplication) app).appOpenManager.isAdRequestTime());
        assertEquals("SKIP", text(welcome, R.id.skip));
        welcome.findViewById(R.id.skip).performClick();
        // Skip on a first-start welcome opens info mode 0, while how to use on a welcome opened
        // from main opens mode 1.
        assertEquals(0, follow(InfoActivity.class).getIntent().getIntExtra("info_mode", -1));

        welcome = Robolectric.buildActivity(WelcomeActivity.class, new Intent().putExtra("fromMain", true)).setup().get();
        assertEquals("HOW IT USE", text(welcome, R.id.how_to_use));
        welcome.findViewById(R.id.how_to_use).performClick();
        assertEquals(1, follow(InfoActivity.class).getIntent().getIntExtra("info_mode", -1));

        // A failed load moves on at once; the splash timer must not open the welcome screen again.
        ((MyApplication) app).appOpenManager.setClickLimit(0, 60);
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        follow(WelcomeActivity.class);
        // Running 30 s of looper time covers any splash timer still pending; no further activity
        // may be started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void infoPagesLeadToTheCleaner() {
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, new Intent().putExtra("info_mode", 0)).setup().get();
        assertEquals("no", text(info, R.id.no));
        // Yes on info mode 0 goes straight to MainActivity.
        info.findViewById(R.id.yes).performClick();
        follow(MainActivity.class);

        info = Robolectric.buildActivity(InfoActivity.class, new Intent().putExtra("info_mode", 1)).setup().get();
        idle();
        assertEquals("How to use", text(info, R.id.title));
        assertEquals(app.getResources().getStringArray(R.array.info_messages)[0], text(info, R.id.tv_info));
        // On mode 1, next starts nothing during the click; MainActivity is started only once the
        // looper runs.
        info.findViewById(R.id.next).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        idle();
        follow(MainActivity.class);
    }

    @Test
    public void cleanerKillsTheOtherAppsAndStepsBack() throws InterruptedException {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 1L << 30;
        memory.totalMem = 4L << 30;
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setMemoryInfo(memory);
        // 41 other packages are installed so the cleaner has apps to kill besides this one.
        for (int i = 0; i < 41; i++) {
            PackageInfo other = new PackageInfo();
            other.packageName = "org.example.app" + i;
            shadowOf(app.getPackageManager()).installPackage(other);
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        NativeAdView ad = (NativeAdView) ((FrameLayout) main.findViewById(R.id.nativeAd)).getChildAt(0);
        // The native ad slot holds a NativeAdView that carries the placeholder ad's headline.
        assertEquals("Placeholder ad", ((TextView) ad.findViewById(R.id.ad_headline)).getText().toString());

        main.findViewById(R.id.start_btn).performClick();
        // 1 GiB free of 4 GiB shows as 25 % in both the status text and the progress bar.
        assertEquals("25%", text(main, R.id.memory_status));
        assertEquals(25, ((ProgressBar) main.findViewById(R.id.device_progress)).getProgress());
        TextView message = main.findViewById(R.id.message);
        View optimize = main.findViewById(R.id.optimize), back = main.findViewById(R.id.back);
        optimize.performClick();
        // The cleaning does not finish within one looper pass, so the loop sleeps and runs the
        // looper up to 500 times, about 5 s, until the get-back button appears.
        for (int i = 0; i < 500 && main.findViewById(R.id.get_back) == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertFalse(optimize.isEnabled() || back.isEnabled());
        assertEquals("Checking memory errors", message.getText().toString());
        // The shadow records the last package passed to killBackgroundProcesses, which must be one
        // of the installed ones.
        String killed = shadowOf(activityManager).getBackgroundPackage();
        assertTrue(killed.startsWith("org.example.app"));

        // get_back returns to the optimize step, and back from there returns to the start button.
        main.findViewById(R.id.get_back).performClick();
        assertNotNull(main.findViewById(R.id.optimize));
        main.findViewById(R.id.back).performClick();
        assertNotNull(main.findViewById(R.id.start_btn));
    }

    @Test
    public void screensGoOnWithoutAdsWhenTheClickLimitIsReached() {
        idle(); // the remote config at the app's start writes the settings first
        // commit writes at once, so the activities built below read a click limit of 0.
        app.getSharedPreferences("app_data", Context.MODE_PRIVATE).edit().putInt("clickLimit", 0).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // At the limit, the native ad slot stays invisible.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.nativeAd).getVisibility());

        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, new Intent().putExtra("info_mode", 2)).setup().get();
        idle();
        info.findViewById(R.id.next).performClick();
        // Without an ad, next on info mode 2 finishes the screen at once.
        assertTrue(info.isFinishing());

        DoneActivity done = Robolectric.buildActivity(DoneActivity.class).setup().get();
        idle();
        done.findViewById(R.id.check_video).performClick();
        // With no ad to wait for, the check button shows the continue dialog at once.
        assertNotNull(done.findViewById(R.id.cont));
    }

    @Test
    public void chainEntryOpensDoneWithTheModeOfTheIntent() {
        // A view intent with the app's scheme, a caller package and a source opens DoneActivity
        // with mode 1 and the package, and reports the parameters to metrika.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("cleanupme://open"))
                .putExtra("pkg", "org.example.caller").putExtra("src", "site");
        Robolectric.buildActivity(FilesActivity.class, web).setup();
        idle();
        DoneActivity done = follow(DoneActivity.class);
        assertEquals(1, done.getIntent().getIntExtra("mode", 0));
        assertEquals("org.example.caller", done.getIntent().getStringExtra("pkg"));
        assertTrue(logged("Metrika", "params {\"pkg\":\"org.example.caller\""));

        // After six seconds of looper time, an intent carrying only the package opens DoneActivity
        // with mode -1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Robolectric.buildActivity(FilesActivity.class, new Intent().putExtra("pkg", "org.example.caller")).setup();
        idle();
        assertEquals(-1, follow(DoneActivity.class).getIntent().getIntExtra("mode", 0));
    }
}
