/*
 * Tests the app's parts on a bare Robolectric activity: the files list adapter, MemoryUtil's RAM
 * figures, unit conversions and storage cleaning, AnimationUtil's shared settings,
 * LocalWebServer's answer, and FancyButton's timed clicks. Files are written into a JUnit
 * temporary folder, which is also set as external storage for the cleaning test.
 */
package com.renrenex.cleanupme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrenex.cleanupme.ui.FancyButton;
import com.renrenex.cleanupme.uiutils.AnimationUtil;
import com.renrenex.cleanupme.uiutils.MemoryUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * One activity, built per test instance, serves as the context and host for every view and
     * util below.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Creates a file of the given number of zero bytes under parent, making any missing parent
     * directories, so that sizes and empty files can be set exactly.
     */
    private File file(File parent, String path, int bytes) throws IOException {
        File file = new File(parent, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    @Test
    public void filesAdapterShowsNameAndSizeAndToastsATappedName() throws IOException {
        // 1536 bytes is 1.5 kb; the zero-byte file gives a second row to click.
        List<File> files = Arrays.asList(file(folder.getRoot(), "a.bin", 1536), file(folder.getRoot(), "b.txt", 0));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new FilesAdapter(activity, files, list));
        activity.setContentView(list);
        // Measuring and laying out the list by hand makes the RecyclerView bind its rows, so
        // getChildAt finds them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        View second = list.getChildAt(1);
        assertEquals("b.txt", ((TextView) second.findViewById(R.id.file_name)).getText().toString());
        // String.format builds the expected 1.5 with two decimals in the default locale, so the
        // check holds whatever decimal sign that locale uses.
        assertEquals(String.format("%.2f", 1.5) + " kb",
                ((TextView) list.getChildAt(0).findViewById(R.id.file_size)).getText().toString());
        second.performClick();
        // Tapping a row toasts that row's file name.
        assertEquals("b.txt", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void memoryUtilFiguresAndConversions() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 1 GiB free of 4 GiB gives used 4 - 1 = 3 GiB, free 1/4 = 25 % and used 75 %.
        memory.availMem = 1L << 30;
        memory.totalMem = 4L << 30;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        MemoryUtil util = new MemoryUtil(activity);
        assertEquals(3L << 30, util.getUsedRAM());
        assertEquals(25.0, util.getFreeRAMPercent(), 0);
        assertEquals(75.0, util.getUsedRAMPercent(), 0);

        // Each unit divides by 1024 once more: 1536 / 1024 = 1.5 kb and 1572864 / 1024² = 1.5 mb.
        // 1431655765 / 1024³ ≈ 1.3333 must come back as 1.33, so the result is kept to two
        // decimals. An unknown unit such as tb gives 0.
        assertEquals(1.5, util.convertToHuman(1536, "kb"), 0);
        assertEquals(1.5, util.convertToHuman(1572864, "mb"), 0);
        assertEquals(1.33, util.convertToHuman(1431655765, "gb"), 0);
        assertEquals(0, util.convertToHuman(1536, "tb"), 0);
    }

    @Test
    public void clearStorageDropsEmptyEntriesAndAppCaches() throws IOException {
        // The temporary sdcard folder is set as mounted external storage, so clearStorage works
        // only on files made here.
        File root = folder.newFolder("sdcard");
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(root, "Empty/Inner").mkdirs();
        file(root, "zero.txt", 0);
        file(root, "notes.txt", 5);
        File kept = file(root, "Music/song.mp3", 10);
        File cache = file(root, "Android/data/org.example/cache/c.bin", 10);
        File appFiles = file(root, "Android/data/org.example/files/f.bin", 10);
        MemoryUtil util = new MemoryUtil(activity);

        // The first pass removes the empty directory tree, the zero-byte file and the app's cache
        // directory under Android/data, and returns 0. Non-empty files, the app's files directory
        // and Music stay.
        assertEquals(0, util.clearStorage());
        assertEquals(Arrays.asList("Android", "Music", "notes.txt"), sorted(root.list()));
        assertTrue(kept.exists() && appFiles.exists());
        assertFalse(cache.getParentFile().exists());

        // Once Android/data no longer exists under that name, the same call is expected to return
        // 1.
        assertTrue(new File(root, "Android/data").renameTo(new File(root, "Android/moved")));
        assertEquals(1, util.clearStorage());
    }

    private static List<String> sorted(String[] names) {
        List<String> list = new ArrayList<>(Arrays.asList(names));
        // Sorting with a null comparator uses natural String order, since File.list gives no fixed
        // order.
        list.sort(null);
        return list;
    }

    @Test
    public void animationsShareTheStoredSettings() {
        AnimationUtil util = new AnimationUtil();
        LinearInterpolator interpolator = new LinearInterpolator();
        // The settings stored here (500 ms, fill after, reverse mode, two repeats and this
        // interpolator) must appear on every kind of animation the util makes.
        util.animatorSettings(500, true, Animation.REVERSE, 2, interpolator);
        for (Animation animation : new Animation[]{util.translate(0, 1, 0, 1), util.scale(0, 1, 0, 1),
                util.rotate(0, 90), util.alpha(0, 1)}) {
            assertEquals(500, animation.getDuration());
            assertTrue(animation.getFillAfter());
            assertEquals(Animation.REVERSE, animation.getRepeatMode());
            assertEquals(2, animation.getRepeatCount());
            assertSame(interpolator, animation.getInterpolator());
        }
        View view = new View(activity);
        // rotate on a view returns that same view and starts on it the animation that getAnimation
        // then returns.
        assertSame(view, util.rotate(view, 0, 90));
        assertSame(util.getAnimation(), view.getAnimation());
    }

    @Test
    public void localWebServerAnswersJsonWithCorsAndSkipsEmptyRequests() throws IOException {
        int port;
        // Opening port 0 lets the system pick a free port, which is closed again and handed to the
        // server.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        LocalWebServer server = new LocalWebServer(port);
        Thread thread = new Thread(server::start);
        // A daemon thread keeps the test JVM from staying alive while start never returns.
        thread.setDaemon(true);
        thread.start();

        // A client that connects and sends nothing must not hold up the requests after it.
        new Socket(InetAddress.getLoopbackAddress(), port);
        // A request made of a blank line gets no answer: the connection is closed, so the first
        // read is -1.
        assertEquals(-1, request(port, "\r\n").read());
        BufferedReader answer = request(port, "GET / HTTP/1.1\r\n\r\n");
        List<String> lines = new ArrayList<>();
        for (String line = answer.readLine(); line != null; line = answer.readLine()) lines.add(line);
        assertEquals("HTTP/1.1 200 OK", lines.get(0));
        assertTrue(lines.contains("Content-Type: application/json"));
        assertTrue(lines.contains("Content-Length: 1"));
        assertTrue(lines.contains("Access-Control-Allow-Origin: *"));
        // The body is the single character 0, matching Content-Length: 1.
        assertEquals("0", lines.get(lines.size() - 1));
    }

    private static BufferedReader request(int port, String request) throws IOException {
        Socket socket = new Socket(InetAddress.getLoopbackAddress(), port);
        // The 15 s read timeout makes a server that never answers fail the test instead of hanging
        // it.
        socket.setSoTimeout(15000);
        socket.getOutputStream().write(request.getBytes());
        return new BufferedReader(new InputStreamReader(socket.getInputStream()));
    }

    @Test
    public void fancyButtonRunsAReadyClickAtOnceAndWaitsOtherwise() {
        int[] runs = {0};
        FancyButton ready = new FancyButton(activity, null);
        // With ready true, the action runs inside the click itself, without the main looper being
        // run.
        ready.setTimerOnClick(activity, true, 2000, () -> runs[0]++);
        ready.performClick();
        assertEquals(1, runs[0]);

        FancyButton waiting = new FancyButton(activity, null);
        waiting.setTimerOnClick(activity, false, 2000, () -> runs[0]++);
        waiting.performClick();
        // The second click comes while waiting is set, so it is ignored and only one run is
        // scheduled.
        waiting.performClick();
        View progress = waiting.findViewById(R.id.progress_indicator);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // 1999 ms is one short of the 2000 ms delay; one more millisecond runs the action once and
        // hides the indicator.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertEquals(1, runs[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(2, runs[0]);
        assertEquals(View.GONE, progress.getVisibility());
    }
}
