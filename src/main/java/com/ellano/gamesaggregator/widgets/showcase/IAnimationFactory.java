package com.ellano.gamesaggregator.widgets.showcase;

import android.graphics.Point;
import android.view.View;

/**
 * The animation factory is the point in which you
 * can override the default animation implementations
 * for more control.
 */
public interface IAnimationFactory
{

    interface AnimationStartListener
    {
        void onAnimationStart();
    }

    interface AnimationEndListener
    {
        void onAnimationEnd();
    }

    /**
     * A fade-in reports through a start listener and a fade-out through an end listener; the two
     * are not interchangeable.
     */
    void fadeInView(View view, long duration, AnimationStartListener listener);
    void fadeOutView(View view, long duration, AnimationEndListener listener);
    void animateTargetToPoint(MaterialShowcaseView showcaseView, Point point);
}
