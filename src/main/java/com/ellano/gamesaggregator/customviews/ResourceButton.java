/*
 * A TextView that animates itself by stepping its text color and background through five paired
 * resources every 200 ms, bouncing back and forth. One Runnable on a main-thread Handler applies
 * the current frame, moves index and reposts itself. Attaching to a window restarts the loop and
 * detaching stops it.
 */
package com.ellano.gamesaggregator.customviews;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ellano.gamesaggregator.R;

public class ResourceButton extends TextView {
    private static final int[] COLOR_ARRAY = new int[]{R.color.frame1, R.color.frame2, R.color.frame3, R.color.frame4, R.color.frame5};
    /**
     * Must stay as long as COLOR_ARRAY, because the same index, bounded by COLOR_ARRAY, reads both
     * arrays.
     */
    private static final int[] BGRES_ARRAY = new int[]{R.drawable.bg_resbtn_frame1, R.drawable.bg_resbtn_frame2, R.drawable.bg_resbtn_frame3, R.drawable.bg_resbtn_frame4, R.drawable.bg_resbtn_frame5};
    private static final int durationMillis = 200;
    private boolean isforward = true;
    private int index = 0;
    private Handler handler = new Handler();
    // cycles through the frames forward and back, repeating while attached to a window
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            setTextColor(getResources().getColor(COLOR_ARRAY[index]));
            setBackgroundResource(BGRES_ARRAY[index]);
            if (isforward) {
                index++;
                // Frames run 0,1,2,3,4,4,3,2,1,0,0,1: each end frame is shown twice because the
                // index is corrected only after it is applied.
                if (index == COLOR_ARRAY.length) {
                    index--;
                    isforward = false;
                }
            } else {
                index--;
                if (index < 0) {
                    index = 0;
                    isforward = true;
                }
            }
            handler.postDelayed(this, durationMillis);
        }
    };

    public ResourceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The runnable reposts itself every 200ms until the view is detached from its window.
        handler.post(runnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps the constructor's post and this one from running two loops at
        // double speed.
        handler.removeCallbacks(runnable);
        handler.post(runnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }


}
