// Stand-in for the ad library's application base (the library is not served here). It holds the
// app's metrika reporter.
package com.se.triad;

import android.app.Application;

public class TriadApplication extends Application {
    private YandexMetrika yandexMetrika;

    /** No metrika service is reached here, so the key and the log switch are not used. */
    public void initYandexMetrika(String apiKey, boolean logs) {
        yandexMetrika = new YandexMetrika();
    }

    public YandexMetrika getYandexMetrika() {
        return yandexMetrika;
    }
}
