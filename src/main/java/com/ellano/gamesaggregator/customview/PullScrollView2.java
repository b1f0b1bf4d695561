/*
 * A scroll view that, once its content is scrolled to the bottom, stretches a footer view as the
 * finger drags upward and decides on release whether to keep it. onInterceptTouchEvent stores the
 * touch Y, onTouchEvent measures each move from it, and setLoadmoreHeight writes the footer
 * height. setFooterView must be called before any touch is released, since the release branch
 * reads the footer's height directly.
 */
package com.ellano.gamesaggregator.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrovio.utils.DensityUtil;

public class PullScrollView2 extends ObservableScrollView {
    private View footerView;
    private float startY = -1;
    private static final int MAX = 100;//极限距离
    private final int CRITICAL;
    private OnUpListener onUpListener;

    public void setFooterView(View footerView, TextView view) {
        this.footerView = footerView;
        this.view = view;
    }

    public void setOnUpListener(OnUpListener onUpListener) {
        this.onUpListener = onUpListener;
    }

    public interface OnUpListener {
        boolean onup();
    }


    enum Arrow {
        NOMOVE, UP, DOWN
    }

    public PullScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        CRITICAL = DensityUtil.dp2px(getContext(), MAX);
    }

    private TextView view;

    /**
     * 对每次touch事件点击时记录其坐标
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Each intercepted event overwrites startY, so a drag is measured from the latest event
        // that passed through here.
        startY = ev.getY();
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float moveY = ev.getY();
            Arrow arrow = null;

            if (moveY - startY < 0) {
                arrow = Arrow.UP;//向上滑动
            } else if (moveY - startY > 0) {
                arrow = Arrow.DOWN;//向下滑动
            } else
                arrow = Arrow.NOMOVE;

            if (arrow.equals(Arrow.NOMOVE))
                return super.onTouchEvent(ev);


            int scrollY = getScrollY();//当前滚动距离
            int height = getHeight();//scrollview的高度
            int scrollViewMeasuredHeight = getChildAt(0).getMeasuredHeight();// scrollViewChild

            // Nothing is done at the top; the footer stretches only at the exact bottom, where
            // scrollY plus the view height equals the child's measured height.
            if (scrollY == 0) {//到顶了
            } else if (scrollY + height == scrollViewMeasuredHeight) {
                if (arrow.equals(Arrow.UP)) {
                    // The footer grows by half the upward drag: startY 500 and moveY 300 give hm
                    // −200, then −100, so the footer becomes 100 px tall.
                    int hm = (int) (moveY - startY);
                    hm /= 2;
                    int dist = hm * -1;
                    setLoadmoreHeight(dist);//底部
                }
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {//抬起事件
            footerView.getHeight();
            // At or past CRITICAL the listener decides: returning true, or having no listener,
            // leaves the footer at its dragged height, while false shrinks it to 0.
            if (footerView.getHeight() >= CRITICAL) {//判断加载更多
                if (onUpListener != null) {
                    boolean isloadmore = onUpListener.onup();
                    if (!isloadmore) {//不执行加载更多
                        setLoadmoreHeight(0);
                    }
                }
            } else {
                setLoadmoreHeight(0);
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setLoadmoreHeight(int hm) {
        if (footerView != null) {
            ViewGroup.LayoutParams lp = footerView.getLayoutParams();
            lp.height = hm;
            footerView.setLayoutParams(lp);
        }
    }

}
