// Stand-in for the ad library's metrika reporter: with no metrika service here, each event is
// written to the log under the tag "Metrika", and the mode is kept.
package com.se.triad;

import android.util.Log;

public class YandexMetrika {
    public static final String TAG = "Metrika";
    private String mode = "";

    public void reportEvent(String name) {
        Log.i(TAG, name);
    }

    public void reportEvent(String name, String json) {
        Log.i(TAG, name + " " + json);
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getMetrikaMode() {
        return mode;
    }
}
