/*
 * Finds BigPhotoActivity's toolbar, photo pager and dot container in the inflated source by id and
 * assigns them to the target, then clears them on unbind. findRequiredView fails when an id is
 * absent, and castView fails on a type mismatch. The quoted field name identifies the view in that
 * error.
 */
package com.ellano.gamesaggregator.features.gamecircle;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ellano.gamesaggregator.R;

public class BigPhotoActivity$$ViewBinder<T extends BigPhotoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = (View) finder.findRequiredView(source, R.id.vp_big_photos, "field 'mVpBigPhotos'");
        target.mVpBigPhotos = (PhotoViewPager) finder.castView(view, R.id.vp_big_photos, "field 'mVpBigPhotos'");
        view = (View) finder.findRequiredView(source, R.id.dots, "field 'dots'");
        target.dots = (LinearLayout) finder.castView(view, R.id.dots, "field 'dots'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, any code that reads these fields gets null.
        target.mToolbar = null;
        target.mVpBigPhotos = null;
        target.dots = null;
    }
}
