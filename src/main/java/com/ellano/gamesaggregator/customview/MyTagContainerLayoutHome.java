package com.ellano.gamesaggregator.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home tag cloud: a MyTagContainerLayout that reports, once, the height all its rows need, so
 * the caller can collapse it and later expand it to that height.
 */
public class MyTagContainerLayoutHome extends MyTagContainerLayout {

    public interface OnMeasureMaxHeight {
        void onMeasure(int h);
    }

    private OnMeasureMaxHeight onMeasureMaxHeight;

    public MyTagContainerLayoutHome(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener hears the full height at the next measure with a known width, then is dropped.
     */
    public void setOnMeasureMaxHeight(OnMeasureMaxHeight listener) {
        onMeasureMaxHeight = listener;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final OnMeasureMaxHeight listener = onMeasureMaxHeight;
        if (listener != null && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            final int maxHeight = getMeasuredHeight();
            onMeasureMaxHeight = null;
            // Told after this pass, because the listener may change the layout params.
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onMeasure(maxHeight);
                }
            });
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
