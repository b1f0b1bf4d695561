/*
 * A ScrollView that first collapses or expands a header by changing the body view's top padding
 * and only then lets normal scrolling take over. setHostView must be called before any touch
 * arrives, since onTouchEvent uses the title bar and body view unconditionally. The padding moves
 * between maxTop (fully collapsed) and 0 (fully expanded). The title bar shows the game title only
 * when the header is fully collapsed. A short fast swipe snaps the header straight to one end.
 */
package com.ellano.gamesaggregator.features.gamedetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.customview.GameDetailTitleBar;

public class DetailScrollView extends ScrollView {

    private GameDetailTitleBar titleBar;

    private ViewGroup bodyView;

    /**
     * Negative, e.g. a 200 px header dimension gives -200; the cast applies before the sign
     * change.
     */
    private int maxTop = (int) getResources().getDimension(R.dimen.gamedetail_head_max_h) * -1;

    /**
     * Gesture origin used to judge direction; it is reset whenever a move is handed to normal
     * scrolling.
     */
    private float startY;
    // the point up to which the finger's move is already in the padding
    private float lastY;

    /**
     * Time of ACTION_DOWN, used on ACTION_UP to spot a quick swipe.
     */
    private long startTime;

    private String title;

    public DetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param titlebar 标题
     * @param bodyView bodyView
     */
    public void setHostView(GameDetailTitleBar titlebar, ViewGroup bodyView, String title) {
        // The three references set here are read on every move and on release; without them
        // touches end in a null dereference.
        this.titleBar = titlebar;
        this.bodyView = bodyView;
        this.title = title;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down event is recorded here, since the ScrollView may not pass it to onTouchEvent
        // before deciding to intercept.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startY = ev.getY();
            lastY = startY;
            startTime = System.currentTimeMillis();
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result;

        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Direction is measured from startY, not from the previous move event, so a short
            // reversal within one gesture still counts as the original direction.
            float motion_move = ev.getY() - startY;
            boolean isUp = motion_move < 0;
            int paddingTop = bodyView.getPaddingTop();
            int sy = getScrollY();

            // Normal scrolling applies when the header is fully collapsed and the finger moves up,
            // when the content is scrolled and the finger moves down, or when at the top with the
            // header fully open and the finger moves down. Every other case drives the padding.
            if ((isUp && paddingTop == maxTop)
                    || !isUp && sy != 0
                    || (!isUp && sy == 0 && paddingTop == 0)) {

                startY = ev.getY();
                lastY = startY;
                result = super.onTouchEvent(ev);
            } else {
                titleBar.setTitleText("");

                // Padding moves at two thirds of finger speed: a 30 px drag changes padding by 20
                // px.
                int offset_move = (int) ((ev.getY() - lastY) / 1.5);

                int currtop = bodyView.getPaddingTop();
                int result_top = currtop + offset_move;

                // Clamped to [maxTop, 0]; reaching maxTop shows the title, because the header is
                // then fully hidden.
                if (result_top <= maxTop) {
                    result_top = maxTop;
                    titleBar.setTitleText(title);
                } else if (result_top >= 0) {
                    result_top = 0;
                }

                bodyView.setPadding(0, result_top, 0, 0);

                // Only the finger distance already applied is consumed, so the next move adds just
                // the new part and keeps the rounding remainder.
                lastY += offset_move * 1.5f;

                result = true;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            long offset_time = System.currentTimeMillis() - startTime;
            float motion_move = ev.getY() - startY;
            boolean isUp = motion_move < 0;
            float dist_move = Math.abs(motion_move);


            // A release within 200 ms after moving at least 10 px snaps open or closed, whatever
            // the current padding.
            if (offset_time <= 200 && dist_move >= 10) {
                if (isUp) {
                    bodyView.setPadding(0, maxTop, 0, 0);

                    titleBar.setTitleText(title);
                } else {
                    bodyView.setPadding(0, 0, 0, 0);

                    titleBar.setTitleText("");
                }
            }
            result = super.onTouchEvent(ev);
        } else {
            result = super.onTouchEvent(ev);
        }

        return result;
    }
}
