/* Stand-in for the dl7 RecyclerView helper library (com.dl7.recycler, not served by any
 * registry): working replacement written from this app's callers. */
package com.dl7.recycler.helper;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * One-call set-up of a RecyclerView: layout manager, optional dividers, item animator and
 * adapter.
 */
public class RecyclerViewHelper {

    /**
     * Vertical list without dividers.
     */
    public static void initRecyclerViewV(Context context, RecyclerView view, RecyclerView.Adapter adapter) {
        initRecyclerViewV(context, view, false, adapter);
    }

    /**
     * Vertical list; isDivided draws a line between rows.
     */
    public static void initRecyclerViewV(Context context, RecyclerView view, boolean isDivided,
                                         RecyclerView.Adapter adapter) {
        view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        if (isDivided) {
            view.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        }
        view.setItemAnimator(new DefaultItemAnimator());
        view.setAdapter(adapter);
    }

    /**
     * Horizontal row.
     */
    public static void initRecyclerViewH(Context context, RecyclerView view, RecyclerView.Adapter adapter) {
        view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        view.setItemAnimator(new DefaultItemAnimator());
        view.setAdapter(adapter);
    }

    /**
     * Grid of column columns.
     */
    public static void initRecyclerViewG(Context context, RecyclerView view, RecyclerView.Adapter adapter,
                                         int column) {
        view.setLayoutManager(new GridLayoutManager(context, column, GridLayoutManager.VERTICAL, false));
        view.setItemAnimator(new DefaultItemAnimator());
        view.setAdapter(adapter);
    }

    /**
     * Grid of column columns placed inside a scrolling parent: it does not scroll itself, so it
     * takes the full height of its rows and the parent scrolls it. isDivided draws lines between
     * cells.
     */
    public static void initRecyclerViewGInScroll(Context context, RecyclerView view, boolean isDivided,
                                                 RecyclerView.Adapter adapter, int column) {
        GridLayoutManager manager = new GridLayoutManager(context, column, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        view.setLayoutManager(manager);
        view.setNestedScrollingEnabled(false);
        if (isDivided) {
            view.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
            view.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));
        }
        view.setItemAnimator(new DefaultItemAnimator());
        view.setAdapter(adapter);
    }
}
