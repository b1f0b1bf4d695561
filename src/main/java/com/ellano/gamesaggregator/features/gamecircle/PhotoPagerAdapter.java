package com.ellano.gamesaggregator.features.gamecircle;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ellano.gamesaggregator.customview.gamecircle.SupportGifPhotoView;
import com.ellano.gamesaggregator.utils.ImageLoaderUtil;

import java.util.ArrayList;

/**
 * Pages of BigPhotoActivity, one zoomable photo each. isLocal is true for the photos picked on the
 * phone for a new post (file paths), false for the photos of a post (web addresses); a tap on a web
 * photo closes the viewer. removeItem removes from the very list it was given, so the activity's
 * list follows.
 */
public class PhotoPagerAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<String> photos;
    private final boolean isLocal;

    public PhotoPagerAdapter(Context context, ArrayList<String> photos, boolean isLocal) {
        this.context = context;
        this.photos = photos;
        this.isLocal = isLocal;
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SupportGifPhotoView photoView = new SupportGifPhotoView(context);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        String photo = photos.get(position);
        // Same file address form as the post screen's photo grid.
        String uri = isLocal ? "file:///" + photo : photo;
        ImageLoaderUtil.loadScaleImage(uri, ImageLoaderUtil.contentOptions, photoView);
        if (!isLocal && context instanceof Activity) {
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) context).finish();
                }
            });
        }
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is rebuilt after a removal, so no page keeps a photo that moved.
        return POSITION_NONE;
    }

    public void removeItem(int position) {
        photos.remove(position);
        notifyDataSetChanged();
    }
}
