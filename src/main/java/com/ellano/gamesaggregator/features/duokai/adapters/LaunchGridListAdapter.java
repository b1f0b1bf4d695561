/*
 * Lays out the multi-instance home grid as an optional head, then mModels in order, then one fixed
 * add tile, so the item count is headCount + models + 1. getItem, getItemViewType and getItemCount
 * all derive positions from that same layout. The span lookup makes the head fill a whole row.
 * Tile holders get their click wiring from the base class, so taps on the add tile report the
 * mAddItem placeholder.
 */
package com.ellano.gamesaggregator.features.duokai.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.features.duokai.models.AppData;

import java.util.ArrayList;
import java.util.List;

/**
 * 多开主页的应用网格：可选的头部（占满一行，如广告轮播），各分身的格子，最后是“添加应用”格子。
 * “添加应用”格子的数据名称为“添加应用”、包名为 null。
 */
public class LaunchGridListAdapter extends BaseGridViewAdapter<AppData> {

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_APP = 1;
    private static final int TYPE_ADD = 2;

    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * A private copy: setmModels copies the caller's list, so later changes to that list show only
     * after it is set again.
     */
    private final List<AppData> mModels = new ArrayList<>();
    /**
     * One shared placeholder that getItem returns for the add position.
     */
    private final AppData mAddItem;
    private View mHeadView;

    public LaunchGridListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mAddItem = new AddAppItem(context.getString(R.string.duokai_add_app));
    }

    /**
     * Replaces any current head. The view is moved into the head holder's container when it is
     * bound.
     */
    public void addHeadView(View view) {
        mHeadView = view;
        notifyDataSetChanged();
    }

    public void removeHeadView() {
        if (mHeadView != null) {
            mHeadView = null;
            notifyDataSetChanged();
        }
    }

    public void setmModels(List<AppData> models) {
        mModels.clear();
        if (models != null) {
            mModels.addAll(models);
        }
        notifyDataSetChanged();
    }

    public void addModel(AppData model) {
        // contains uses AppData equality, so a model already present is ignored and no duplicate
        // tile appears.
        if (!mModels.contains(model)) {
            mModels.add(model);
            notifyDataSetChanged();
        }
    }

    public void rmModel(AppData model) {
        // Redraws only when something was actually removed.
        if (mModels.remove(model)) {
            notifyDataSetChanged();
        }
    }

    /**
     * 网格里没有任何格子（不算头部；“添加应用”格子也是一格，它一直在，所以删光分身后网格仍然显示）。
     */
    public boolean isModelEmpty() {
        return getItemCount() - headCount() == 0;
    }

    /**
     * 重新绘制全部格子。
     */
    public void refreshData() {
        notifyDataSetChanged();
    }

    private int headCount() {
        return mHeadView == null ? 0 : 1;
    }

    @Override
    public AppData getItem(int position) {
        // Example with a head and 3 models: position 0 gives index -1 and returns null. Positions
        // 1 to 3 give models 0 to 2. Position 4 gives index 3, which equals the size, so it
        // returns the add placeholder.
        int index = position - headCount();
        if (index < 0) {
            return null;
        }
        return index < mModels.size() ? mModels.get(index) : mAddItem;
    }

    @Override
    public int getItemCount() {
        // The trailing 1 is the add tile, counted even with no models; for example, a head plus an
        // empty list gives 2 items.
        return headCount() + mModels.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headCount()) {
            return TYPE_HEAD;
        }
        // Uses the same offset as getItem. For example, with no head and 2 models, positions 0 and
        // 1 are TYPE_APP and position 2 is TYPE_ADD.
        return position - headCount() < mModels.size() ? TYPE_APP : TYPE_ADD;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup is only installed if a GridLayoutManager is already set when the adapter
        // attaches. Otherwise the head takes one cell like any tile.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_HEAD ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            // The head holder is a fresh FrameLayout wrapper rather than the head view itself, so
            // the head can be swapped without adding a new view type.
            FrameLayout container = new FrameLayout(mContext);
            container.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new HeadHolder(container);
        }
        TileHolder holder = new TileHolder(mInflater.inflate(R.layout.duokai_item_launch, parent, false));
        // Click wiring happens once per holder here, not on each bind; head holders get none.
        bindItemClick(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadHolder) {
            ((HeadHolder) holder).show(mHeadView);
            return;
        }
        TileHolder tile = (TileHolder) holder;
        // Reset on every bind because holders are reused across positions.
        tile.bannerMark.setVisibility(View.GONE);
        if (getItemViewType(position) == TYPE_ADD) {
            tile.icon.setImageResource(R.drawable.ic_content_add);
            // Alpha is reset to 1 because a recycled holder may still carry the 0.4 dimming of a
            // loading app.
            tile.icon.setAlpha(1f);
            tile.name.setText(mAddItem.getName());
            return;
        }
        AppData data = getItem(position);
        Drawable icon = data.getIcon();
        if (icon != null) {
            tile.icon.setImageDrawable(icon);
        } else {
            tile.icon.setImageResource(android.R.drawable.sym_def_app_icon);
        }
        tile.icon.setAlpha(data.isLoading() ? 0.4f : 1f);
        // userId 0 shows the plain name. A positive userId is formatted as userId + 1, so userId 1
        // yields the number 2 in the copy name.
        tile.name.setText(data.getUserId() > 0
                ? mContext.getString(R.string.duokai_copy_name, data.getName(), data.getUserId() + 1)
                : data.getName());
    }

    static class HeadHolder extends RecyclerView.ViewHolder {
        private final FrameLayout container;

        HeadHolder(FrameLayout container) {
            super(container);
            this.container = container;
        }

        void show(View head) {
            // Returns early when there is no head or it already sits in this container, which
            // avoids removing and re-adding it on every bind.
            if (head == null || head.getParent() == container) {
                return;
            }
            container.removeAllViews();
            // A view can have only one parent, so the head is first detached from any earlier
            // container, such as an older holder's; addView would throw otherwise.
            if (head.getParent() instanceof ViewGroup) {
                ((ViewGroup) head.getParent()).removeView(head);
            }
            container.addView(head);
        }
    }

    static class TileHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final ImageView bannerMark;

        TileHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.item_app_icon);
            name = (TextView) itemView.findViewById(R.id.item_app_name);
            bannerMark = (ImageView) itemView.findViewById(R.id.item_banner_iv);
        }
    }

    /**
     * “添加应用”格子的数据。
     */
    private static class AddAppItem implements AppData {
        private final String name;

        AddAppItem(String name) {
            this.name = name;
        }

        @Override
        public String getPackageName() {
            return null;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public Drawable getIcon() {
            return null;
        }

        @Override
        public int getUserId() {
            // -1 is not positive, so the copy-naming rule would treat this item as an original.
            // The add tile is bound by its view type anyway.
            return -1;
        }

        @Override
        public boolean isLoading() {
            return false;
        }
    }
}
