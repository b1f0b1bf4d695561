/*
 * A scroll view that turns an upward drag at the bottom into a growing footer and, on release past
 * a threshold, starts a load-more. Each intercepted event stores its y as startY, and onTouchEvent
 * measures moves against it. Drags over 10dp are reported to OnMoveListener, and at the bottom the
 * footer stretches to a third of the upward distance. On release, a footer at least CRITICAL tall
 * is held at that height and its animation starts, and OnFooterListener is called a second later.
 * While isLoadMoreing is set, gestures go straight to the base class until finishLoadMore
 * collapses the footer.
 */
package com.ellano.gamesaggregator.customviews;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrovio.utils.DensityUtil;
import com.ellano.gamesaggregator.customview.ObservableScrollView;

public class PullScrollView extends ObservableScrollView {

    private float startY = -1;
    private View footerView;
    private AnimationDrawable aniLoadmore;
    private static final int MAX = 50;
    private boolean isLoadMore = false;
    private boolean isLoadMoreing = false;
    private boolean isRefresh = false;
    private OnFooterListener onFooterListener = null;
    private OnMoveListener onMoveListener = null;
    /**
     * The pixel value DensityUtil gives for MAX; the footer must reach this height on release to
     * start loading.
     */
    private final int CRITICAL;

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CRITICAL = DensityUtil.dp2px(getContext(), MAX);
    }

    public void setOnMoveListener(OnMoveListener onMoveListener) {
        this.onMoveListener = onMoveListener;
    }

    public void setFooterView(View footerView, ImageView loadmoreView) {
        this.footerView = footerView;
        // The image's drawable must be an AnimationDrawable or this cast fails; it is stopped so
        // the footer starts idle.
        this.aniLoadmore = (AnimationDrawable) loadmoreView.getDrawable();
        aniLoadmore.stop();
    }

    /**
     * Needs setFooterView first, since it stops aniLoadmore; it ends the loading state set on
     * release.
     */
    public void finishLoadMore() {
        setLoadmoreHeight(0);
        aniLoadmore.stop();
        isLoadMoreing = false;
    }

    public void setOnFooterListener(OnFooterListener listener) {
        onFooterListener = listener;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Events sent directly to onTouchEvent after the scroll view intercepts skip this method,
        // so moves are measured from the last event that passed here.
        startY = ev.getY();
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isLoadMoreing) {
            return super.onTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float y = ev.getY();
            float move = y - startY;
            Arrow arrow = null;
            // UP means the finger moved toward the top, giving a negative move.
            if (move < 0) {
                arrow = Arrow.UP;
            } else if (move > 0) {
                arrow = Arrow.DOWN;
            } else {
                arrow = Arrow.NOMOVE;
            }
            if (arrow.equals(Arrow.NOMOVE)) {
                return super.onTouchEvent(ev);
            }
            if (onMoveListener != null) {
                if (Math.abs(move) > DensityUtil.dp2px(getContext(), 10))
                    onMoveListener.onMove(move);
            }
            int scrollY = getScrollY();
            int height = getHeight();
            int scrollViewMeasuredHeight = getChildAt(0).getMeasuredHeight();
            // pulling up while scrolled to the bottom stretches the footer
            if (scrollY != 0 && ((scrollY + height) == scrollViewMeasuredHeight)) {
                if (arrow.equals(Arrow.UP)) {
                    // The cast truncates toward zero: a move of -91 gives -30, so the footer
                    // becomes 30 px tall.
                    int dist = (int) (move / 3) * -1;
                    setLoadmoreHeight(dist);
                    isLoadMore = true;
                }
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (isLoadMore) {
                isLoadMore = false;
                // getHeight reflects the last layout, so a height set during the final move may
                // not be counted yet.
                if (footerView.getHeight() >= CRITICAL) {
                    isLoadMoreing = true;
                    setLoadmoreHeight(CRITICAL);
                    aniLoadmore.start();
                    // The one-second delay lets the footer animation show; the listener is checked
                    // when the post runs, not when it is queued.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (onFooterListener != null)
                                onFooterListener.onFooterListener();
                        }
                    }, 1000);
                } else {
                    setLoadmoreHeight(0);
                }
            }
        }
        return super.onTouchEvent(ev);
    }

    enum Arrow {
        NOMOVE, UP, DOWN
    }

    /**
     * Does nothing until setFooterView supplies a footer.
     */
    private void setLoadmoreHeight(int dist) {
        if (footerView != null) {
            ViewGroup.LayoutParams layoutParams = footerView.getLayoutParams();
            layoutParams.height = dist;
            footerView.setLayoutParams(layoutParams);
        }
    }

    public interface OnFooterListener {
        void onFooterListener();
    }

    public interface OnMoveListener {
        void onMove(float dist);
    }
}
