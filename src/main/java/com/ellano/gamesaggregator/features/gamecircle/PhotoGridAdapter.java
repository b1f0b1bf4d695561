package com.ellano.gamesaggregator.features.gamecircle;

import android.content.Context;
import android.widget.ImageView;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends BaseQuickAdapter<String> {

    public static final String ADD_PHOTO_ITEM = "AddPhotoItem";

    public PhotoGridAdapter(Context context) {
        super(context);
        mData = new ArrayList<>();
        mData.add(ADD_PHOTO_ITEM);
    }

    public PhotoGridAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.adapter_photo_grid;
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        ImageView photoView = (ImageView) holder.getView(R.id.iv_photo);

        if (ADD_PHOTO_ITEM.equals(item)) {
            if (getItemCount() > 9) {
                photoView.setImageResource(android.R.color.transparent);
            } else {
                photoView.setScaleType(ImageView.ScaleType.CENTER);
                photoView.setImageResource(R.drawable.v2_ic_release_addpic);
            }
        } else {
            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderUtil.loadImage("file:///" + item, photoView);
        }
    }

    @Override
    public void addItem(String item, int position) {
        super.addItem(item, position);
        if (mData.size() > 9) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void addItems(List<String> items, int position) {
        super.addItems(items, position);
        if (mData.size() > 9) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void removeItem(int position) {
        super.removeItem(position);
        // Forces a full redraw at nine items or fewer, so going from 10 to 9 items brings back the
        // add icon.
        if (mData.size() <= 9) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void updateItems(List<String> items) {
        super.updateItems(items);
        mData.add(ADD_PHOTO_ITEM);
    }
}
