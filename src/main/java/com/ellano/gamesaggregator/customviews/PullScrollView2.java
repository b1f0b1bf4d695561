/*
 * A scroll view in which dragging up at the bottom stretches a footer to half the upward distance.
 * On release, a footer at least CRITICAL tall asks OnUpListener whether to keep it, and a shorter
 * footer is collapsed. startY is refreshed only by intercepted events, so moves are measured from
 * the last event that passed onInterceptTouchEvent. There is no loading lock, so every release is
 * judged again.
 */
package com.ellano.gamesaggregator.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrovio.utils.DensityUtil;
import com.ellano.gamesaggregator.customview.ObservableScrollView;

public class PullScrollView2 extends ObservableScrollView {

    private float startY = -1;
    private View footerView;
    private TextView textView;
    private static final int MAX = 100;

    private OnUpListener onUpListener;
    private final int CRITICAL;

    public PullScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        CRITICAL = DensityUtil.dp2px(getContext(), MAX);
    }

    public void setFooterView(View footerView, TextView view) {
        this.footerView = footerView;
        this.textView = view;
    }

    public void setOnUpListener(OnUpListener onUpListener) {
        this.onUpListener = onUpListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        startY = ev.getY();
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float y = ev.getY();
            float move = y - startY;
            Arrow arrow = null;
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
            int scrollY = getScrollY();
            int height = getHeight();
            int scrollViewMeasuredHeight = getChildAt(0).getMeasuredHeight();
            // Example: scrollY 800, height 1000 and a 1800 px child means the bottom is reached;
            // content that fits never scrolls, so scrollY 0 rules it out.
            if (scrollY != 0 && ((scrollY + height) == scrollViewMeasuredHeight)) {
                if (arrow.equals(Arrow.UP)) {
                    // A move of -150 gives a 75 px footer.
                    int dist = (int) (move / 2) * -1;
                    setLoadmoreHeight(dist);
                }
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {

            footerView.getHeight();
            // Runs on every release, even without a drag, so footerView must be set before the
            // first touch ends.
            if (footerView.getHeight() >= CRITICAL) {
                // the listener returns false to collapse the footer
                if (onUpListener != null)
                    if (!onUpListener.onup())
                        setLoadmoreHeight(0);
            } else {
                setLoadmoreHeight(0);
            }
        }
        return super.onTouchEvent(ev);
    }

    enum Arrow {
        NOMOVE, UP, DOWN
    }

    private void setLoadmoreHeight(int dist) {
        if (footerView != null) {
            ViewGroup.LayoutParams layoutParams = footerView.getLayoutParams();
            layoutParams.height = dist;
            footerView.setLayoutParams(layoutParams);
        }
    }

    public interface OnUpListener {
        boolean onup();
    }
}
