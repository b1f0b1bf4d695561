package com.ellano.gamesaggregator.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ellano.gamesaggregator.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker wheel: a vertical list of items that always comes to rest with one item in the middle row
 * between two lines. When the wheel stops on an item the listener gets its index and text.
 */
public class WheelView extends ScrollView {

    /**
     * Blank rows above the first and below the last item, so each can reach the middle row.
     */
    private static final int OFFSET = 1;
    private static final int DISPLAY_COUNT = OFFSET * 2 + 1;
    private static final int ITEM_HEIGHT_DP = 40;
    private static final int CHECK_DELAY = 50;
    private static final int NORMAL_COLOR = 0xFF999999;

    private final LinearLayout itemsLayout;
    private final List<String> items = new ArrayList<>();
    private final int itemHeight;
    private final int selectedColor;

    private int lastScrollY;
    private OnWheelViewListener onWheelViewListener;

    /**
     * Compares the scroll position with the one seen CHECK_DELAY ms earlier; once it stops moving the
     * wheel is snapped to the nearest item.
     */
    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            if (y != lastScrollY) {
                lastScrollY = y;
                postDelayed(this, CHECK_DELAY);
                return;
            }
            int index = Math.round((float) y / itemHeight);
            index = Math.max(0, Math.min(index, items.size() - 1));
            if (index * itemHeight != y) {
                smoothScrollTo(0, index * itemHeight);
            }
            select(index);
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) (ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density + 0.5f);
        selectedColor = getResources().getColor(R.color.colorTheme);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(itemsLayout);
        setBackgroundDrawable(new SelectionLines());
    }

    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        itemsLayout.removeAllViews();
        for (int i = 0; i < OFFSET; i++) {
            itemsLayout.addView(createRow(""));
        }
        for (String item : items) {
            itemsLayout.addView(createRow(item));
        }
        for (int i = 0; i < OFFSET; i++) {
            itemsLayout.addView(createRow(""));
        }
        refreshColors(getScrollY());
        requestLayout();
    }

    /**
     * Moves the wheel to the item at position without reporting it to the listener.
     */
    public void setSeletion(int position) {
        int index = Math.max(0, Math.min(position, items.size() - 1));
        final int y = index * itemHeight;
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, y);
            }
        });
        refreshColors(y);
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    private TextView createRow(String text) {
        TextView row = new TextView(getContext());
        row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        row.setSingleLine(true);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(NORMAL_COLOR);
        row.setText(text);
        return row;
    }

    private void select(int index) {
        if (items.isEmpty()) {
            return;
        }
        refreshColors(index * itemHeight);
        if (onWheelViewListener != null) {
            onWheelViewListener.onSelected(index, items.get(index));
        }
    }

    private void refreshColors(int scrollY) {
        // The row in the middle of the wheel is row OFFSET + item index.
        int middle = Math.round((float) scrollY / itemHeight) + OFFSET;
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            ((TextView) itemsLayout.getChildAt(i)).setTextColor(i == middle ? selectedColor : NORMAL_COLOR);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * DISPLAY_COUNT, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshColors(t);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            lastScrollY = getScrollY();
            removeCallbacks(scrollerTask);
            postDelayed(scrollerTask, CHECK_DELAY);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void fling(int velocityY) {
        // A third of the speed, so a flick passes a few items rather than the whole list.
        super.fling(velocityY / 3);
    }

    /**
     * The two lines around the middle row. As a background it is drawn fixed while the rows scroll.
     */
    private class SelectionLines extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        SelectionLines() {
            paint.setColor(selectedColor);
            paint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        }

        @Override
        public void draw(Canvas canvas) {
            int width = getBounds().width();
            float top = itemHeight * OFFSET;
            float bottom = itemHeight * (OFFSET + 1);
            canvas.drawLine(width / 6f, top, width * 5 / 6f, top, paint);
            canvas.drawLine(width / 6f, bottom, width * 5 / 6f, bottom, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }
}
