package com.ellano.gamesaggregator.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small view animations: the like "heart beat" and animated height changes of a panel.
 */
public class AnimateHelper {

    /**
     * Scales the view up to 1.3 times and back to its size over duration ms.
     */
    public static void doHeartBeat(View view, int duration) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.3f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.3f, 1f));
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * Animates the view's layout height from start to end pixels over duration ms; a duration
     * of 0 or less sets end at once.
     */
    public static void doClipViewHeight(final View view, int start, int end, int duration) {
        if (duration <= 0) {
            setHeight(view, end);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeight(view, (Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        params.height = height;
        view.setLayoutParams(params);
    }
}
