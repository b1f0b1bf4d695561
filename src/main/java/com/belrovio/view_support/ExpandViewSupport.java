/*
 * Shrinks a ViewGroup to a minimum height and animates it between that height and its full height
 * each time the arrow is clicked. The constructor hands the group to SetOnceGlobalLayoutListener.
 * Its first-layout callback records the laid-out height as maxHeight and reports it to
 * OnUiListener, then its deferred callback shrinks the group to minHeight. TurnListener reads
 * maxHeight and minHeight on each click, so maxHeight is 0 until the first layout has run.
 */
package com.belrovio.view_support;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.belrovio.utils.MyAniUtil;

/**
 * 展开/收缩一个 ViewGroup：
 * 首次布局时记录其完整高度作为最大高度，随后把高度设为最小高度；
 * 点击 arrow 时以动画在最小高度和最大高度之间切换。
 */
public class ExpandViewSupport {

    private static final int MIN_H = 200;    // 默认的最小高度

    private View arrow;    // 收缩展开控件
    private ViewGroup viewGroup;// 收缩展开主体
    private int minHeight;        // 最小高度【收缩后】，默认为 MIN_H
    private int maxHeight;        // 最大高度【首次布局时测得】

    /**
     * The arrow rotations also take this value, but they are built when TurnListener is created
     * inside the constructor, before any setter can run, so setDurationMillis only changes the
     * height animation.
     */
    private int durationMillis = 240;

    public ExpandViewSupport(final ViewGroup viewGroup, View arrow, int minheight) {
        this.viewGroup = viewGroup;
        this.arrow = arrow;
        this.minHeight = minheight;
        new SetOnceGlobalLayoutListener(this.viewGroup, new SetOnceGlobalLayoutListener.OnBusiness() {
            @Override
            public void onBusiness(View view) {
                maxHeight = view.getHeight();

                // This runs inside the later layout pass, so a listener set after construction but
                // before the first layout still receives the height.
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

    private OnUiListener onUiListener;

    public void setOnUiListener(OnUiListener onUiListener) {
        this.onUiListener = onUiListener;
    }

    public interface OnUiListener {
        void onUi(int maxHeight);
    }

    /**
     * The new value is used from the next click on, and also for the first shrink if it is set
     * before the deferred onHandler runs.
     */
    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public ExpandViewSupport(ViewGroup viewGroup, View arrow) {
        this(viewGroup, arrow, MIN_H);

    }

    public void setDurationMillis(int durationMillis) {
        this.durationMillis = durationMillis;
    }

    /**
     * 点击，展开收缩监听
     */
    private class TurnListener implements View.OnClickListener {

        /**
         * Starts false because the group begins collapsed, so the first click expands it.
         */
        private boolean isExpand = false;

        private Animation aniDown = MyAniUtil.createRotateAnimationDown(durationMillis);
        private Animation aniUp = MyAniUtil.createRotateAnimationUp(durationMillis);

        @Override
        public void onClick(View v) {
            isExpand = !isExpand;

            // Cancels any running height animation. The new one starts from a fixed end value
            // rather than the current height, so an interrupted animation jumps to that value
            // first.
            viewGroup.clearAnimation();
            int start, delta;
            if (!isExpand) {
                start = maxHeight;
                delta = (maxHeight - minHeight) * (-1);
                arrow.startAnimation(aniDown);
            } else {
                start = minHeight;
                delta = maxHeight - minHeight;
                arrow.startAnimation(aniUp);
            }

            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    ViewGroup.LayoutParams lp = viewGroup.getLayoutParams();
                    // With maxHeight 600 and minHeight 200, expanding gives start 200 and delta
                    // 400, so at interpolatedTime 0.5 the height is 400; collapsing runs from 600
                    // down to 200.
                    lp.height = start + (int) (delta * interpolatedTime);
                    viewGroup.setLayoutParams(lp);
                }
            };
            animation.setDuration(durationMillis);
            viewGroup.startAnimation(animation);
        }

    }
}
