package com.renrenex.cleanupme.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renrenex.cleanupme.R;

/**
 * The app's button: a label from R.layout.progress_button with a progress indicator that shows
 * while a timed click waits.
 */
public class FancyButton extends FrameLayout {
    private final TextView text;
    private final View progress;
    private Activity activity;
    private boolean waiting;

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.progress_button, this);
        text = findViewById(R.id.button_text);
        progress = findViewById(R.id.progress_indicator);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setText(String title) {
        text.setText(title);
    }

    public void setFont(Typeface typeface) {
        text.setTypeface(typeface);
    }

    public void setTextSize(int size) {
        text.setTextSize(size);
    }

    /**
     * When ready, a click runs the action at once. Otherwise a click shows the progress
     * indicator, takes no second click, and runs the action on the UI thread after millis.
     */
    public void setTimerOnClick(Activity activity, boolean ready, long millis, Runnable action) {
        this.activity = activity;
        setOnClickListener(view -> {
            if (ready) {
                action.run();
                return;
            }
            if (waiting) return;
            waiting = true;
            progress.setVisibility(VISIBLE);
            new Handler(this.activity.getMainLooper()).postDelayed(() -> {
                waiting = false;
                progress.setVisibility(GONE);
                action.run();
            }, millis);
        });
    }
}
