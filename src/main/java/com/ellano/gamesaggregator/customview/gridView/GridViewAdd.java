/*
 * RecyclerView that keeps at most one header and one footer view and shows them by wrapping its
 * adapter in a GridViewAdapter. The wrapper is given these same list objects, so later header or
 * footer changes reach it through the shared lists.
 */
package com.ellano.gamesaggregator.customview.gridView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 带头布局的RecyclerView
 */
public class GridViewAdd extends RecyclerView {

    private RecyclerView.Adapter mAdapter;
    private List<View> mHeaderViews = new ArrayList<>();
    private List<View> mFooterViews = new ArrayList<>();

    public GridViewAdd(Context context) {
        super(context);
    }

    public GridViewAdd(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewAdd(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces any earlier header. The adapter is wrapped here only if it is not already a
     * GridViewAdapter. If it already is, only the shared list changes and no notify is sent.
     */
    public void addHeaderView(View view) {
        mHeaderViews.clear();
        mHeaderViews.add(view);

        if (mAdapter != null && !(mAdapter instanceof GridViewAdapter)) {
            mAdapter = new GridViewAdapter(mHeaderViews, mFooterViews, mAdapter);
            super.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        mFooterViews.clear();
        mFooterViews.add(view);
        if (mAdapter != null && !(mAdapter instanceof GridViewAdapter)) {
            mAdapter = new GridViewAdapter(mHeaderViews, mFooterViews, mAdapter);
            super.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * If a header or footer was added earlier, the adapter is wrapped at once. Otherwise it is
     * used as is and is wrapped later by addHeaderView or addFooterView. mAdapter keeps whichever
     * adapter was finally set.
     */
    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        if (mHeaderViews.isEmpty() && mFooterViews.isEmpty()) {
            super.setAdapter(adapter);
        } else {
            adapter = new GridViewAdapter(mHeaderViews, mFooterViews, adapter);
            super.setAdapter(adapter);
        }
        mAdapter = adapter;
    }

  @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
  }
}
