/*
 * Copies each of the five annotated views from an inflated layout onto the matching fields of the
 * fragment, and clears them again when the view is torn down. The fragment calls bind once after
 * inflating its layout and calls unbind when its view is destroyed, so between those calls the
 * fields hold live views.
 */
package com.ellano.gamesaggregator.features.duokai.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.customview.DuokaiTitleBar;

public class DuokaiFragmentNew$$ViewBinder<T extends DuokaiFragmentNew> implements ButterKnife.ViewBinder<T> {

  /**
   * Each view is looked up as required and then cast to its field's type, so a missing id or a
   * wrong widget type fails here, at bind time.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = (DuokaiTitleBar) finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = (View) finder.findRequiredView(source, R.id.app_list, "field 'gridAppList'");
    target.gridAppList = (RecyclerView) finder.castView(view, R.id.app_list, "field 'gridAppList'");
    view = (View) finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = (ImageView) finder.castView(view, R.id.loading, "field 'loading'");
    view = (View) finder.findRequiredView(source, R.id.loadingRoot, "field 'loadingRoot'");
    target.loadingRoot = (LinearLayout) finder.castView(view, R.id.loadingRoot, "field 'loadingRoot'");
    view = (View) finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = (RelativeLayout) finder.castView(view, R.id.empty, "field 'empty'");
  }

  /**
   * Nulls all five fields so the fragment keeps no reference to a destroyed view hierarchy.
   */
  @Override
  public void unbind(T target) {
    target.titlebar = null;
    target.gridAppList = null;
    target.loading = null;
    target.loadingRoot = null;
    target.empty = null;
  }
}
