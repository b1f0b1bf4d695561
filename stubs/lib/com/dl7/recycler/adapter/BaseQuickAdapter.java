/* Stand-in for the dl7 RecyclerView helper library (com.dl7.recycler, not served by any
 * registry): working replacement written from this app's callers. */
package com.dl7.recycler.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items that share one row layout (attachLayoutRes), with
 * optional header views above the items. Subclasses fill a row in convert. Positions given to and
 * by the item methods (getItem, addItem, removeItem, the click listener) are indexes into the
 * data; getItemCount counts the headers too.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /** View types of the headers: HEADER_TYPE_BASE + header index. */
    private static final int HEADER_TYPE_BASE = -10000;
    private static final int ITEM_TYPE = 0;

    protected Context mContext;
    protected List<T> mData;
    private final List<View> mHeaderViews = new ArrayList<View>();
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public BaseQuickAdapter(Context context) {
        this(context, null);
    }

    public BaseQuickAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data != null ? new ArrayList<T>(data) : new ArrayList<T>();
    }

    /**
     * The row layout of the items.
     */
    protected abstract int attachLayoutRes();

    /**
     * Fills one row with its item.
     */
    protected abstract void convert(BaseViewHolder holder, T item);

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Adds a view shown above the items (below any earlier header).
     */
    public void addHeaderView(View header) {
        mHeaderViews.add(header);
        notifyItemInserted(mHeaderViews.size() - 1);
    }

    private int getHeaderCount() {
        return mHeaderViews.size();
    }

    /**
     * The data list (never null).
     */
    public List<T> getData() {
        return mData;
    }

    /**
     * The item at a data position.
     */
    public T getItem(int position) {
        return mData.get(position);
    }

    /**
     * Headers plus items.
     */
    @Override
    public int getItemCount() {
        return getHeaderCount() + mData.size();
    }

    /**
     * Inserts item at data position.
     */
    public void addItem(T item, int position) {
        mData.add(position, item);
        notifyItemInserted(position + getHeaderCount());
    }

    /**
     * Inserts items at data position.
     */
    public void addItems(List<T> items, int position) {
        if (items == null || items.isEmpty()) {
            return;
        }
        mData.addAll(position, items);
        notifyItemRangeInserted(position + getHeaderCount(), items.size());
    }

    /**
     * Appends items.
     */
    public void addItems(List<T> items) {
        addItems(items, mData.size());
    }

    /**
     * Removes the item at data position.
     */
    public void removeItem(int position) {
        mData.remove(position);
        notifyItemRemoved(position + getHeaderCount());
    }

    /**
     * Replaces all items with a copy of items (null clears them).
     */
    public void updateItems(List<T> items) {
        mData = items != null ? new ArrayList<T>(items) : new ArrayList<T>();
        notifyDataSetChanged();
    }

    /**
     * Ends a load-more round. This adapter draws no load-more row of its own (the pull layout
     * around the list shows the loading state), so there is nothing to take down here; the items
     * that arrived are shown by addItems.
     */
    public void loadComplete() {
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return HEADER_TYPE_BASE + position;
        }
        return ITEM_TYPE;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType < ITEM_TYPE) {
            // A header is shown inside its own wrapper, so the view keeps its own layout params.
            FrameLayout wrapper = new FrameLayout(parent.getContext());
            wrapper.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(wrapper);
        }
        View view = LayoutInflater.from(mContext).inflate(attachLayoutRes(), parent, false);
        final BaseViewHolder holder = new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition() - getHeaderCount();
                if (mOnItemClickListener != null && position >= 0 && position < mData.size()) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < getHeaderCount()) {
            ViewGroup wrapper = (ViewGroup) holder.itemView;
            View header = mHeaderViews.get(position);
            if (header.getParent() != wrapper) {
                if (header.getParent() != null) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                wrapper.removeAllViews();
                wrapper.addView(header, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return;
        }
        convert(holder, mData.get(position - getHeaderCount()));
    }

    /**
     * In a grid, each header spans the whole row.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup items = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position < getHeaderCount() ? grid.getSpanCount() : items.getSpanSize(position);
                }
            });
        }
    }
}
