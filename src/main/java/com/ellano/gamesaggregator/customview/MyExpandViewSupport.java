/*
 * Collapses a ViewGroup to a small height and, on each tap of an arrow image, animates it between
 * that height and its full laid-out height. A layout callback registered in the constructor stores
 * the full height in maxHeight, reports it through OnUiListener, and sets the layout height to
 * minHeight. TurnListener flips an expanded flag on each click, swaps the arrow icon, and runs an
 * Animation that rewrites the layout height on every frame as a start height plus a signed
 * fraction of the difference. maxHeight stays 0 until that callback runs, so a tap before then
 * animates toward 0.
 */
package com.ellano.gamesaggregator.customview;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.belrovio.view_support.SetOnceGlobalLayoutListener;
import com.ellano.gamesaggregator.R;

public class MyExpandViewSupport {
    /**
     * Length in milliseconds of each expand or collapse animation; setDurationMillis only affects
     * animations started after the call.
     */
    private int durationMillis = 240;

    private OnUiListener onUiListener;

    /**
     * 要折叠的view
     */
    private ViewGroup viewGroup;

    /**
     * 控制箭头
     */
    private ImageView arrow;
    /**
     * 默认最小高度
     */
    private static final int MIN_H = 200;

    /**
     * view的最大高度
     */
    private int maxHeight;

    /**
     * view的最小高度
     */
    private int minHeight;

    public MyExpandViewSupport(ViewGroup viewGroup, ImageView pArrow, int pMinHeight) {
        this.viewGroup = viewGroup;
        this.arrow = pArrow;
        this.minHeight = pMinHeight;
        //监听viewGroup第一次绘制完成事件
        new SetOnceGlobalLayoutListener(this.viewGroup, new SetOnceGlobalLayoutListener.OnBusiness() {
            /**
             * 在里面获取viewGroup原始高度
             * 然后在压缩高度
             * @param view
             */
            @Override
            public void onBusiness(View view) {
                maxHeight = view.getHeight();
                if (onUiListener != null) {
                    onUiListener.onUi(maxHeight);
                }
            }

            @Override
            public void onHandler(View view) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                // minHeight is read when this callback runs, not at construction, so a
                // setMinHeight call made before then still sets the collapsed height.
                lp.height = minHeight;
                view.setLayoutParams(lp);
            }
        });
        this.arrow.setOnClickListener(new TurnListener());
    }


    public void setOnUiListener(OnUiListener onUiListener) {
        this.onUiListener = onUiListener;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public MyExpandViewSupport(ViewGroup viewGroup, ImageView pArrow) {
        this(viewGroup, pArrow, MIN_H);
    }

    public void setDurationMillis(int durationMillis) {
        this.durationMillis = durationMillis;
    }

    /**
     * 点击展开或折叠
     */
    private class TurnListener implements View.OnClickListener {
        /**
         * Starts false to match the collapsed start, so the first click sets it true and expands.
         */
        private boolean isExpand = false;//展开还是折叠按钮

        @Override
        public void onClick(View v) {
            isExpand = !isExpand;//状态取反
            // Stopping the running animation keeps two animations from both writing the height;
            // the new one starts from its end value, so a tap mid-expansion jumps to maxHeight and
            // collapses from there.
            viewGroup.clearAnimation();//清除动画
            final int startHeight;
            final int tmpHeight;
            if (!isExpand) {//折叠 从最大高度到 最小高度
                startHeight = maxHeight;
                tmpHeight = (maxHeight - minHeight) * -1;
                arrow.setImageResource(R.drawable.ic_resources_launch);
            } else {
                startHeight = minHeight;
                tmpHeight = maxHeight - minHeight;
                arrow.setImageResource(R.drawable.ic_resources_back);
            }

            Animation al = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    //根据高度差 动画改变高度
                    ViewGroup.LayoutParams lp = viewGroup.getLayoutParams();
                    // With maxHeight 600 and minHeight 200, expanding halfway gives 200 + 400 ×
                    // 0.5 = 400, and collapsing halfway gives 600 − 400 × 0.5 = 400.
                    lp.height = startHeight + (int) (tmpHeight * interpolatedTime);
                    viewGroup.setLayoutParams(lp);
                }
            };
            al.setDuration(durationMillis);
            viewGroup.startAnimation(al);
        }
    }

    public static interface OnUiListener {
        void onUi(int maxheight);
    }
}
