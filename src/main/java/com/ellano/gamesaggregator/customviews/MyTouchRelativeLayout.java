/*
 * Opens the swipe menu of one row of a SwipeMenuListView when a finger stays down on this layout
 * for two seconds. The list and row position are set from outside, and a main-thread Handler holds
 * the pending Runnable. Each intercepted touch event cancels and reschedules it, and an up or move
 * that reaches onTouchEvent cancels it.
 */
package com.ellano.gamesaggregator.customviews;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.baoyz.swipemenulistview.SwipeMenuListView;

public class MyTouchRelativeLayout extends RelativeLayout {
    private SwipeMenuListView swipeMenuListView;

    public void setSwipeMenListView(SwipeMenuListView swipeMenListView) {
        this.swipeMenuListView = swipeMenListView;
    }

    private Handler handler = new Handler();
    private int position;

    public void setPosition(int position) {
        this.position = position;
    }

    public MyTouchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Runnable runnable = createRunnable();

    private Runnable createRunnable() {
        // run reads swipeMenuListView and position when it fires, so both setters must be called
        // before the first touch.
        return new Runnable() {
            @Override
            public void run() {
                swipeMenuListView.smoothOpenMenu(position);
            }
        };
    }


    private float startX;
    private float startY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        startX = ev.getX();
        startY = ev.getY();
        // Every intercepted event clears the two-second wait; all but up and cancel restart it.
        if (runnable != null) {
            handler.removeCallbacks(runnable);
            // A fresh Runnable replaces the removed one, so only the latest scheduled post can
            // fire.
            runnable = createRunnable();
        }
        int action = ev.getActionMasked();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            // long press opens the swipe menu after two seconds
            handler.postDelayed(runnable, 2000);
        }
        // Interception is left to RelativeLayout, so children still get their events and the timer
        // is the only side effect.
        return super.onInterceptTouchEvent(ev);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only reached for events no child consumed; a drag or lift on this layout itself cancels
        // the pending menu open.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(runnable);
                break;
            case MotionEvent.ACTION_MOVE:
                handler.removeCallbacks(runnable);
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }


}
