package com.renrenex.cleanupme.ms;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.renrenex.cleanupme.LocalWebServer;

import java.io.IOException;

/**
 * The app's service. Every screen starts it; it serves LocalWebServer on its port for the whole
 * process, and once activate has turned on continue mode it runs in the foreground with its
 * notification.
 */
public class MyService extends Service {
    public static ShowInfo showInfo = new ShowInfo();
    private static String chanId, chanName, title;
    private static int icon, port;
    private static boolean continueMode;
    private static LocalWebServer webServer;

    /**
     * Keeps the notification channel, title, icon and the web server's port for the service.
     */
    public static void setup(Context context, String chanId, String chanName, String title, int icon, int port) {
        MyService.chanId = chanId;
        MyService.chanName = chanName;
        MyService.title = title;
        MyService.icon = icon;
        MyService.port = port;
    }

    public static void start(Context context) {
        context.startService(new Intent(context, MyService.class));
    }

    public static boolean isContinue() {
        return continueMode;
    }

    /**
     * Turns on continue mode and starts the service, which then goes to the foreground.
     */
    public static void activate(Context context) {
        continueMode = true;
        start(context);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startWebServer();
        if (continueMode) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(chanId, chanName, NotificationManager.IMPORTANCE_LOW));
            Notification notification = new Notification.Builder(this, chanId)
                    .setContentTitle(title)
                    .setSmallIcon(icon)
                    .build();
            startForeground(1, notification);
        }
        return START_STICKY;
    }

    private static synchronized void startWebServer() {
        if (webServer != null) return;
        try {
            webServer = new LocalWebServer(port);
            new Thread(webServer::start, "LocalWebServer").start();
        } catch (IOException e) {
            Log.e("MyService", "LocalWebServer can't listen on port " + port, e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
