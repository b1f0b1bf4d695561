/*
 * Scales ViewPager pages by their offset from the center. The centered page is full size,
 * neighbors shrink linearly to 0.85 at one page away, and pages farther out stay at 0.85.
 */
package com.ellano.gamesaggregator.features.home;

import android.support.v4.view.ViewPager;
import android.view.View;

class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MAX_SCALE = 1.0f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1) { // [-Infinity,-1)          position左侧外部的页面
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);

        } else if (position <= 1) { // [-1,1]
            // For position 0.5: 0.85 + 0.15 * 0.5 = 0.925. Side pages also shift about 2 px toward
            // the center, and the centered page (position 0) keeps its translation.
            float scaleFactor = MIN_SCALE + (MAX_SCALE - MIN_SCALE) * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            if (position > 0) {
                view.setTranslationX(-scaleFactor * 2);
            } else if (position < 0) {
                view.setTranslationX(scaleFactor * 2);
            }
            view.setScaleY(scaleFactor);

        } else { // (1,+Infinity]            position右侧外部的页面
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        }
    }
}
