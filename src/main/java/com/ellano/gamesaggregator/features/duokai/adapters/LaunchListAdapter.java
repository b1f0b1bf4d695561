/*
 * Feeds a grid with one cell for each clone in mModels plus one trailing add-app cell, so the
 * count is always the model count plus one. Callers either replace the whole list with setmModels
 * or change one entry with addModel and rmModel, and each redraws only when the list really
 * changed. getView spots the add cell by identity with the shared AddAppItem instance, not by its
 * package name, and dims clones that are still being added.
 */
package com.ellano.gamesaggregator.features.duokai.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.features.duokai.models.AppData;

import java.util.ArrayList;
import java.util.List;

/**
 * 多开网格（GridView）的适配器：各分身的格子，最后是“添加应用”格子。
 * “添加应用”格子的数据名称为 null、包名为 "add"。
 */
public class LaunchListAdapter extends BaseAdapter {

    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Holds only real clones; the add cell is never stored here. addModel and rmModel match
     * entries by the concrete class's equals, so two PackageAppData of one package count as the
     * same entry.
     */
    private final List<AppData> mModels = new ArrayList<>();
    /**
     * Single instance handed out for the last position; getView compares against it with ==.
     */
    private final AppData mAddItem = new AddAppItem();

    public LaunchListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Copies the entries so later changes to the caller's list don't reach the grid; null just
     * empties it.
     */
    public void setmModels(List<AppData> models) {
        mModels.clear();
        if (models != null) {
            mModels.addAll(models);
        }
        notifyDataSetChanged();
    }

    public void addModel(AppData model) {
        if (!mModels.contains(model)) {
            mModels.add(model);
            notifyDataSetChanged();
        }
    }

    public void rmModel(AppData model) {
        if (mModels.remove(model)) {
            notifyDataSetChanged();
        }
    }

    /**
     * 没有任何分身（“添加应用”格子不算）。
     */
    public boolean isModelEmpty() {
        return mModels.isEmpty();
    }

    @Override
    public int getCount() {
        // The extra one is the add cell, so with no clones the count is 1 and position 0 is the
        // add cell.
        return mModels.size() + 1;
    }

    @Override
    public AppData getItem(int position) {
        // With 3 clones, positions 0 to 2 are clones and position 3 is the add cell.
        return position < mModels.size() ? mModels.get(position) : mAddItem;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view keeps its old image and alpha, so both branches below set both.
        View view = convertView != null ? convertView
                : mInflater.inflate(R.layout.duokai_item_launch, parent, false);
        ImageView icon = (ImageView) view.findViewById(R.id.item_app_icon);
        TextView name = (TextView) view.findViewById(R.id.item_app_name);
        AppData data = getItem(position);
        if (data == mAddItem) {
            icon.setImageResource(R.drawable.ic_content_add);
            icon.setAlpha(1f);
            name.setText(R.string.duokai_add_app);
            return view;
        }
        Drawable drawable = data.getIcon();
        if (drawable != null) {
            icon.setImageDrawable(drawable);
        } else {
            icon.setImageResource(android.R.drawable.sym_def_app_icon);
        }
        icon.setAlpha(data.isLoading() ? 0.4f : 1f);
        // Extra clones are numbered from 2: user id 1 is shown through duokai_copy_name with the
        // number 2. User 0, and a pending clone still at -1, show the plain name.
        name.setText(data.getUserId() > 0
                ? mContext.getString(R.string.duokai_copy_name, data.getName(), data.getUserId() + 1)
                : data.getName());
        return view;
    }

    /**
     * Placeholder for the add cell: package "add", no name, no icon, user id -1, never loading.
     */
    private static class AddAppItem implements AppData {

        @Override
        public String getPackageName() {
            return "add";
        }

        @Override
        public String getName() {
            return null;
        }

        @Override
        public Drawable getIcon() {
            return null;
        }

        @Override
        public int getUserId() {
            return -1;
        }

        @Override
        public boolean isLoading() {
            return false;
        }
    }
}
