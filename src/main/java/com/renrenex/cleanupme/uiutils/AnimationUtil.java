/*
 * Builds view animations that share one set of settings. animatorSettings stores the duration,
 * fill-after flag, interpolator, repeat mode and repeat count, and each factory method creates a
 * translate, scale, rotate or alpha animation and passes it through initAnimator. initAnimator
 * applies those stored settings and keeps the animation so getAnimation can return it. The View
 * overloads build the same animation and start it on the given view. animatorSettings should be
 * called first, or the field defaults (0, false, null) are applied.
 */
package com.renrenex.cleanupme.uiutils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {
    private Animation myAnimation;
    private int myDuration;
    private boolean myFillAfter;
    private Interpolator myInterpolator;
    private int repeatCount;
    private int repeatMode;

    public void animatorSettings(int duration, boolean fillAfter, int repeatMode, int repeatCount, Interpolator interpolator) {
        this.myDuration = duration;
        this.myFillAfter = fillAfter;
        this.myInterpolator = interpolator;
        this.repeatMode = repeatMode;
        this.repeatCount = repeatCount;
    }

    /**
     * Overwrites myAnimation on every call, so getAnimation returns only the most recently built
     * animation, whichever factory built it.
     */
    private Animation initAnimator(Animation animation) {
        this.myAnimation = animation;
        myAnimation.setDuration(myDuration);
        myAnimation.setFillAfter(myFillAfter);
        myAnimation.setInterpolator(myInterpolator);
        myAnimation.setRepeatMode(repeatMode);
        myAnimation.setRepeatCount(repeatCount);
        return animation;
    }

    public Animation getAnimation() {
        return myAnimation;
    }

    public Animation translate(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {
        return initAnimator(new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta));
    }

    /**
     * Pivots at 0.5 of the view's own width and height, so it scales about its centre; for example
     * fromX 1 to toX 2 doubles the width outward from the middle.
     */
    public Animation scale(float fromX, float toX, float fromY, float toY) {
        return initAnimator(new ScaleAnimation(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
    }

    public Animation rotate(float fromDegrees, float toDegrees) {
        return initAnimator(new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
    }

    public Animation alpha(float fromAlpha, float toAlpha) {
        return initAnimator(new AlphaAnimation(fromAlpha, toAlpha));
    }

    /**
     * Starts the new animation at once and returns the same view, so calls on it can be chained.
     */
    public View translate(View view, float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {
        view.startAnimation(translate(fromXDelta, toXDelta, fromYDelta, toYDelta));
        return view;
    }

    public View scale(View view, float fromX, float toX, float fromY, float toY) {
        view.startAnimation(scale(fromX, toX, fromY, toY));
        return view;
    }

    public View rotate(View view, float fromDegrees, float toDegrees) {
        view.startAnimation(rotate(fromDegrees, toDegrees));
        return view;
    }

    public View alpha(View view, float fromAlpha, float toAlpha) {
        view.startAnimation(alpha(fromAlpha, toAlpha));
        return view;
    }

}
