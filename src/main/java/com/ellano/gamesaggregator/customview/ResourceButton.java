/*
 * A TextView that animates by stepping its text color and background through paired frames every
 * 200 ms, using a Runnable that reposts itself on a Handler. Attaching the view restarts the cycle
 * and detaching it stops it.
 */
package com.ellano.gamesaggregator.customview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ellano.gamesaggregator.R;

public class ResourceButton extends TextView {
    /**
     * The two arrays are used in step with the same index, so BGRES_ARRAY needs at least as many
     * entries as COLOR_ARRAY.
     */
    private static final int[] COLOR_ARRAY = {R.color.frame1, R.color.frame2, R.color.frame3, R.color.frame4, R.color.frame5};
    private static final int[] BGRES_ARRAY = {R.drawable.bg_resbtn_frame1, R.drawable.bg_resbtn_frame2, R.drawable.bg_resbtn_frame3, R
            .drawable.bg_resbtn_frame4, R.drawable.bg_resbtn_frame5};

    private static final int durationMillis = 200;

    private boolean isforward = true;
    private int index = 0;
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            setTextColor(getResources().getColor(COLOR_ARRAY[index]));
            setBackgroundResource(BGRES_ARRAY[index]);

            // The index bounces between the ends, and each end frame is shown twice in a row:
            // after frame 4 the index becomes 5, is put back to 4, and the next run shows 4 again.
            if (isforward) {
                index++;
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
        handler.post(runnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a single repost chain running, since the constructor has already
        // posted one.
        handler.removeCallbacks(runnable);
        handler.post(runnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }
}
