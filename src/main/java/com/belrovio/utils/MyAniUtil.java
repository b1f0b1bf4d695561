package com.belrovio.utils;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

/**
 * Half-turn animations for expand/collapse arrows. Both keep their end state.
 */
public class MyAniUtil {

    /**
     * Turns the arrow from 0 to 180 degrees (points up once expanded).
     */
    public static Animation createRotateAnimationUp(long durationMillis) {
        return createRotate(0f, 180f, durationMillis);
    }

    /**
     * Turns the arrow back from 180 to 0 degrees.
     */
    public static Animation createRotateAnimationDown(long durationMillis) {
        return createRotate(180f, 0f, durationMillis);
    }

    private static Animation createRotate(float from, float to, long durationMillis) {
        RotateAnimation animation = new RotateAnimation(from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(durationMillis);
        animation.setFillAfter(true);
        return animation;
    }
}
