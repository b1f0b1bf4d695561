/*
 * Shows a post's image URLs in a grid whose cell sizing depends on how many images there are. A
 * single image is loaded through loadImageAutoType. Two images get square cells of the
 * two_photo_size dimension. Three or more use the layout's own size. Tapping any cell opens
 * BigPhotoActivity with the whole list at that cell's position.
 */
package com.ellano.gamesaggregator.features.gamecircle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class NotePhotoAdapter extends BaseQuickAdapter<String> {

    /**
     * Pixel sizes read from dimension resources when the adapter is built with just a context.
     */
    private int mOnePhotoWidth;
    private int mTwoPhotoWidth;

    public NotePhotoAdapter(Context context) {
        super(context);
        mOnePhotoWidth = mContext.getResources().getDimensionPixelSize(R.dimen.one_photo_size);
        mTwoPhotoWidth = mContext.getResources().getDimensionPixelSize(R.dimen.two_photo_size);
    }

    public NotePhotoAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.v2_adapter_note_photo;
    }

    @Override
    protected void convert(final BaseViewHolder holder, String item) {
        ImageView photoView = (ImageView) holder.getView(R.id.iv_photo);
        // Center-crop fills the cell, trimming the image instead of letterboxing it.
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (mData.size() == 1) {
            // 只有一张图时才需要 调整图片大小
            ImageLoaderUtil.loadImageAutoType(item, ImageLoaderUtil.contentOptions, mData.size() == 1 ? true : false, photoView);
        } else if (mData.size() == 2){
            // Width and height get the same value, which makes each of the two cells square.
            ViewGroup.LayoutParams layoutParams = photoView.getLayoutParams();
            layoutParams.width = mTwoPhotoWidth;
            layoutParams.height = mTwoPhotoWidth;
            photoView.setLayoutParams(layoutParams);
            ImageLoaderUtil.loadImage(item, photoView);
        } else {
            ImageLoaderUtil.loadImage(item, photoView);
        }

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BigPhotoActivity.launch(mContext, (ArrayList<String>) mData, holder.getAdapterPosition());
            }
        });
    }
}
