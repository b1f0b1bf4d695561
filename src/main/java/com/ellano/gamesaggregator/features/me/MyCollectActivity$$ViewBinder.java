/*
 * Binds the favourites screen into a MyCollectActivity by looking up the root layout and the
 * swipe-menu list by id, then casting and storing them; unbind nulls both. No click listeners are
 * set here.
 */
package com.ellano.gamesaggregator.features.me;

import android.view.View;

import butterknife.ButterKnife;

import com.ellano.gamesaggregator.R;

public class MyCollectActivity$$ViewBinder<T extends MyCollectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.mycollect_list, "field 'swipeMenuListView'");
    target.swipeMenuListView = finder.castView(view, R.id.mycollect_list, "field 'swipeMenuListView'");
  }

  @Override
  public void unbind(T target) {
    target.root = null;
    target.swipeMenuListView = null;
  }
}
