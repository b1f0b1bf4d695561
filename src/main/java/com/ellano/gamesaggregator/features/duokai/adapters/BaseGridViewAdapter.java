/*
 * Generic base for grid adapters. Subclasses supply getItem and call bindItemClick once per
 * created holder. The single listener field then receives each tap or long press together with the
 * item and its position.
 */
package com.ellano.gamesaggregator.features.duokai.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的 RecyclerView 适配器基类：把格子的点击和长按交给 OnItemClickListener，
 * 连同该位置的数据（没有数据的位置为 null）。
 */
public abstract class BaseGridViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener<T> {
        void onItemClick(T data, int position);

        void onItemLongClick(T data, int position);
    }

    protected OnItemClickListener<T> mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    /**
     * 该位置的数据，没有数据的位置（如头部）返回 null。
     */
    public abstract T getItem(int position);

    /**
     * 让格子的点击和长按交给监听器。
     */
    protected void bindItemClick(final RecyclerView.ViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than bind time, so inserts or removals
                // since binding still resolve to the right item. NO_POSITION, for example after
                // the item was removed, drops the click.
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(getItem(position), position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                // Returning true consumes the long press only when a listener handled it. Without
                // a listener the event is not consumed.
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemLongClick(getItem(position), position);
                    return true;
                }
                return false;
            }
        });
    }
}
