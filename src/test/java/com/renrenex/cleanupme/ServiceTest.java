/*
 * Tests that MyService.activate sets the static continue flag and starts the service, which then
 * shows its BuildConfig notification and answers a plain HTTP GET on the loopback port.
 */
package com.renrenex.cleanupme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import com.renrenex.cleanupme.ms.MyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    @Test
    public void activateGoesForegroundAndTheServiceAnswersOnItsPort() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The flag is static, so this holds only if nothing earlier in the run activated the
        // service.
        assertFalse(MyService.isContinue());
        MyService.activate(app);
        assertTrue(MyService.isContinue());

        // Robolectric records startService without running it, so the recorded intent is used here
        // to create and start the service.
        Intent started = shadowOf(app).getNextStartedService();
        MyService service = Robolectric.buildService(MyService.class, started).create().startCommand(0, 1).get();
        // This is null when startForeground was never called, and then the next line throws.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(BuildConfig.MY_SERVICE_NOTIFICATION_TITLE, notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(BuildConfig.MY_SERVICE_CHAN_ID, notification.getChannelId());

        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), BuildConfig.MY_SERVICE_PORT)) {
            OutputStream out = socket.getOutputStream();
            // The empty line ends the request head, and only the reply's status line is checked.
            out.write("GET / HTTP/1.1\r\n\r\n".getBytes());
            out.flush();
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            assertEquals("HTTP/1.1 200 OK", in.readLine());
        }
    }
}
