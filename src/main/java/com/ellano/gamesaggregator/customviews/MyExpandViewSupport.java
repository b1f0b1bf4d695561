/*
 * Collapses a ViewGroup to a minimum height and lets a tap on an arrow ImageView animate it
 * between that minimum and its laid-out full height. The constructor gives the group to
 * SetOnceGlobalLayoutListener with two callbacks: onBusiness stores the group's current height as
 * maxHeight and reports it to the optional OnUiListener, and onHandler sets the group's height to
 * minHeight. Each arrow tap flips TurnListener's state, swaps the arrow icon and animates the
 * layout height linearly over durationMillis.
 */
package com.ellano.gamesaggregator.customviews;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.belrovio.view_support.SetOnceGlobalLayoutListener;
import com.ellano.gamesaggregator.R;

public class MyExpandViewSupport {
    private ViewGroup viewGroup;
    private ImageView arrow;
    /**
     * Stays 0 until onBusiness stores the measured height, so a tap before then animates toward a
     * height of 0.
     */
    private int maxHeight;
    private int minHeight;
    private int durationMillis = 240;
    private static final int MIN_H = 200;

    public void setDurationMillis(int durationMillis) {
        this.durationMillis = durationMillis;
    }

    public interface OnUiListener {
        void onUi(int maxHeight);
    }

    private OnUiListener onUiListener;

    public void setOnUiListener(OnUiListener onUiListener) {
        this.onUiListener = onUiListener;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public MyExpandViewSupport(ViewGroup viewGroup, ImageView arrow) {
        this(viewGroup, arrow, MIN_H);
    }

    public MyExpandViewSupport(ViewGroup viewGroup, ImageView arrow, int minh) {
        this.viewGroup = viewGroup;
        this.arrow = arrow;
        this.minHeight = minh;
        new SetOnceGlobalLayoutListener(this.viewGroup, new SetOnceGlobalLayoutListener.OnBusiness() {
            @Override
            public void onBusiness(View view) {
                maxHeight = view.getHeight();
                if (onUiListener != null)
                    onUiListener.onUi(maxHeight);
            }

            @Override
            public void onHandler(View view) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.height = minHeight;
                view.setLayoutParams(lp);
            }
        });
        arrow.setOnClickListener(new TurnListener());
    }

    private class TurnListener implements View.OnClickListener {
        /**
         * Starts false to match the collapsed height that onHandler applies.
         */
        private boolean isExpand = false;

        @Override
        public void onClick(View v) {
            isExpand = !isExpand;
            // Stops a running animation so two animations never write the height at once; the new
            // one starts from the full endpoint, not from the height reached so far.
            viewGroup.clearAnimation();
            int startValue;
            int deltaValue;
            // Example with minHeight 200 and maxHeight 600: expanding starts at 200 with delta
            // 400, and collapsing starts at 600 with delta -400.
            if (!isExpand) {
                startValue = maxHeight;
                deltaValue = (maxHeight - minHeight) * -1;
                arrow.setImageResource(R.drawable.ic_resources_launch);
            } else {
                startValue = minHeight;
                deltaValue = maxHeight - minHeight;
                arrow.setImageResource(R.drawable.ic_resources_back);
            }
            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    ViewGroup.LayoutParams lp = viewGroup.getLayoutParams();
                    // interpolatedTime runs from 0 to 1, so halfway through the expand example
                    // above the height is 200 + 400 * 0.5 = 400.
                    lp.height = startValue + (int) (deltaValue * interpolatedTime);
                    viewGroup.setLayoutParams(lp);
                }
            };
            animation.setDuration(durationMillis);
            viewGroup.startAnimation(animation);
        }
    }
}
