/* Stand-in for the PinterestLikeAdapterView library (com.huewu.pla, not served by any registry):
 * a plain waterfall list written from this app's callers. */
package com.huewu.pla.lib;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;

import com.huewu.pla.lib.internal.PLA_AdapterView;

/**
 * A waterfall list: each adapter item goes to the column that is shortest so far, so items of
 * different heights fill the columns evenly. Taller content than the view scrolls by dragging; a
 * tap on an item reaches the item click listener. Every item keeps its own view (no recycling).
 */
public class MultiColumnListView extends PLA_AdapterView<ListAdapter> {

    private static final int DEFAULT_COLUMNS = 2;

    private ListAdapter mAdapter;
    /**
     * The constructor reads nothing from attrs, so the column count stays 2 unless setColumnNumber
     * is called; the library's view takes its column count from its XML layout attributes.
     */
    private int mColumnNumber = DEFAULT_COLUMNS;
    private int mContentHeight;
    private final GestureDetector mGestures;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillFromAdapter();
        }

        @Override
        public void onInvalidated() {
            fillFromAdapter();
        }
    };

    public MultiColumnListView(Context context) {
        this(context, null);
    }

    public MultiColumnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // There is no fling handling, so scrolling stops as soon as the finger lifts, unlike the
        // library's list, which keeps scrolling after a fling.
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                scrollTo(0, clampScroll(getScrollY() + (int) dy));
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int x = (int) e.getX() + getScrollX();
                int y = (int) e.getY() + getScrollY();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()
                            && y >= child.getTop() && y < child.getBottom()) {
                        return performItemClick(child, i, mAdapter.getItemId(i));
                    }
                }
                return false;
            }
        });
    }

    public void setColumnNumber(int columnNumber) {
        mColumnNumber = Math.max(1, columnNumber);
        requestLayout();
    }

    public int getColumnNumber() {
        return mColumnNumber;
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        fillFromAdapter();
    }

    private void fillFromAdapter() {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            View view = mAdapter.getView(i, old, this);
            if (view != old) {
                if (old != null) {
                    removeViewInLayout(old);
                }
                if (view.getLayoutParams() == null) {
                    view.setLayoutParams(generateDefaultLayoutParams());
                }
                addViewInLayout(view, i, view.getLayoutParams(), true);
            }
        }
        if (getChildCount() > count) {
            removeViewsInLayout(count, getChildCount() - count);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int columnWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight()) / mColumnNumber;
        int[] columns = new int[mColumnNumber];
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int h = child.getLayoutParams().height;
            child.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY), h >= 0
                    ? MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int column = shortest(columns);
            columns[column] += child.getMeasuredHeight();
        }
        mContentHeight = columns[tallest(columns)] + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(mContentHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columnWidth = Math.max(0, r - l - getPaddingLeft() - getPaddingRight()) / mColumnNumber;
        int[] columns = new int[mColumnNumber];
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int column = shortest(columns);
            int left = getPaddingLeft() + column * columnWidth;
            int top = getPaddingTop() + columns[column];
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            columns[column] += child.getMeasuredHeight();
        }
        scrollTo(0, clampScroll(getScrollY()));
    }

    private static int shortest(int[] columns) {
        int index = 0;
        for (int i = 1; i < columns.length; i++) {
            if (columns[i] < columns[index]) {
                index = i;
            }
        }
        return index;
    }

    private static int tallest(int[] columns) {
        int index = 0;
        for (int i = 1; i < columns.length; i++) {
            if (columns[i] > columns[index]) {
                index = i;
            }
        }
        return index;
    }

    private int clampScroll(int y) {
        return Math.max(0, Math.min(y, mContentHeight - getHeight()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected int computeVerticalScrollRange() {
        return mContentHeight;
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return getScrollY();
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return getHeight();
    }
}
