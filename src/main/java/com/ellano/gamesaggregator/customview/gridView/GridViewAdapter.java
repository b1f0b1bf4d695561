/*
 * Wraps a data adapter so a RecyclerView shows header views before its items and footer views
 * after them. Positions run as headers, then the wrapped adapter's items, then footers. Each
 * method subtracts the header count to map a position onto the wrapped adapter. Headers get view
 * type -1 and footers -2, and onCreateViewHolder turns those types into holders around a header or
 * footer view. A null header or footer list is replaced by a shared empty list.
 */
package com.ellano.gamesaggregator.customview.gridView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 带头布局的包装好的适配器
 */
public class GridViewAdapter extends RecyclerView.Adapter {
    /**
     * Shared by every instance whose header or footer list was null, so it must stay empty.
     */
    static final List<View> EMPTY_INFO_LIST = new ArrayList<>();
    /**
     * Set to the position last passed to getItemViewType.
     */
    private int mCurrentPosition;

    /**
     * 实际数据的适配器
     */
    private RecyclerView.Adapter Adapter;
    private List<View> HeaderViews = null;
    private List<View> FooterViews = null;

    public GridViewAdapter(List<View> HeaderViews, List<View> FooterViews, RecyclerView.Adapter adapter) {
        this.Adapter = adapter;
        if (HeaderViews == null) {
            this.HeaderViews = EMPTY_INFO_LIST;
        } else {
            this.HeaderViews = HeaderViews;
        }
        if (FooterViews == null) {
            this.FooterViews = EMPTY_INFO_LIST;
        } else {
            this.FooterViews = FooterViews;
        }

    }

    public int getHeadersCount() {
        return HeaderViews.size();
    }

    public int getFootersCount() {
        return FooterViews.size();
    }

    /**
     * Header and footer positions return -1. With 2 headers and 5 items, position 4 maps to item
     * 2, while position 7 is a footer and gives -1.
     */
    @Override
    public long getItemId(int position) {
        int numHeaders = getHeadersCount();

        if (Adapter != null && position >= numHeaders) {
            int adjPosition = position - numHeaders;
            int adapterCount = Adapter.getItemCount();
            if (adjPosition < adapterCount) {
                return Adapter.getItemId(adjPosition);
            }
        }

        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types -1 and -2 come from getItemViewType, and the holder wraps the first view in the
        // header or footer list. Any other type is created by the wrapped adapter.
        if (viewType == -1) {
            return new HeaderViewHolder(HeaderViews.get(0));
        } else if (viewType == -2) {
            return new HeaderViewHolder(FooterViews.get(0));
        } else {
            return Adapter.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Header and footer holders are not bound, since their views arrive already built. Only
     * positions inside the item range reach the wrapped adapter, shifted down by the header count.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int numHeaders = getHeadersCount();
        if (position >= numHeaders) {
            int adjPosition = position - numHeaders;
            if (Adapter != null) {
                int adapterCount = Adapter.getItemCount();
                if (adjPosition < adapterCount) {
                    Adapter.onBindViewHolder(holder, adjPosition);
                }
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public int getItemCount() {
        if (Adapter != null) {
            return getHeadersCount() + getFootersCount() + Adapter.getItemCount();
        } else {
            return getHeadersCount() + getFootersCount();
        }
    }

    /**
     * With 1 header and 3 items, position 0 gives -1, positions 1 to 3 give the wrapped adapter's
     * types for items 0 to 2, and position 4 gives -2. Wrapped adapter types must avoid -1 and -2,
     * or onCreateViewHolder would build header or footer holders for them.
     */
    @Override
    public int getItemViewType(int position) {
        mCurrentPosition = position;
        int numHeaders = getHeadersCount();
        if (position < numHeaders) {
            return -1;
        } else {
            int adjPosition = position - numHeaders;
            if (Adapter != null) {
                int adapterCount = Adapter.getItemCount();
                if (adjPosition < adapterCount) {
                    return Adapter.getItemViewType(adjPosition);
                }
            }
        }
        return -2;
    }

    public RecyclerView.Adapter getAdapter() {
        return Adapter;
    }

    /**
     * Plain holder for header and footer views that adds nothing to RecyclerView.ViewHolder.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
