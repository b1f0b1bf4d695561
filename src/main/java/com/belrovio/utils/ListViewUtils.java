package com.belrovio.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Sizes lists and grids placed inside scrolling parents so they show all their rows.
 */
public class ListViewUtils {

    /**
     * Sets the list's height to the sum of all its rows and dividers, so it never scrolls itself.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (listView.getAdapter() == null || params == null) {
            return;
        }
        params.height = getListViewHeight(listView);
        listView.setLayoutParams(params);
    }

    /**
     * The height of one grid cell (the first item's) plus the grid's vertical spacing; 0 when the
     * grid has no items.
     */
    public static int getGrivViewItemHeight(GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return 0;
        }
        int columns = gridView.getNumColumns() > 0 ? gridView.getNumColumns() : 1;
        int width = gridView.getWidth() - gridView.getPaddingLeft() - gridView.getPaddingRight();
        int widthSpec = width > 0
                ? View.MeasureSpec.makeMeasureSpec(width / columns, View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        View item = adapter.getView(0, null, gridView);
        return measureHeight(item, widthSpec) + gridView.getVerticalSpacing();
    }

    /**
     * The height of one row (the first item's) plus the divider; 0 when the list has no items.
     */
    public static int getListViewItemHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return 0;
        }
        View item = adapter.getView(0, null, listView);
        return measureHeight(item, measureWidthSpec(listView)) + listView.getDividerHeight();
    }

    /**
     * The height of all rows and dividers plus the list's padding, as
     * {@link #setListViewHeightBasedOnChildren} would set it.
     */
    public static int getListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int widthSpec = measureWidthSpec(listView);
        int totalHeight = 0;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            totalHeight += measureHeight(adapter.getView(i, null, listView), widthSpec);
        }
        return totalHeight + listView.getDividerHeight() * Math.max(0, count - 1)
                + listView.getPaddingTop() + listView.getPaddingBottom();
    }

    private static int measureWidthSpec(View view) {
        int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        if (width > 0) {
            return View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        }
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    private static int measureHeight(View item, int widthSpec) {
        if (item.getLayoutParams() == null) {
            item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return item.getMeasuredHeight();
    }
}
