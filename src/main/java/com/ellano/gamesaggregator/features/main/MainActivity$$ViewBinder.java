/*
 * Connects MainActivity's seven view fields to the views in its layout by resource ID, and clears
 * them again later. bind looks up each ID in the given source and casts the view to the field's
 * type. unbind sets the same fields back to null. MainActivity starts this through
 * ButterKnife.bind in onCreate and ends it through ButterKnife.unbind in onDestroy.
 */
package com.ellano.gamesaggregator.features.main;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.customview.DuokaiTitleBar;

// Generated code from Butter Knife. Do not modify!
public class MainActivity$$ViewBinder<T extends com.ellano.gamesaggregator.features.main.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a missing ID raises an error that contains the quoted field
   * description. The assignments run in layout-ID order, and none of them depends on another.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.homepage_dlyt, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.homepage_dlyt, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.left_drawer, "field 'leftLayout'");
    target.leftLayout = finder.castView(view, R.id.left_drawer, "field 'leftLayout'");
    view = finder.findRequiredView(source, R.id.right_content, "field 'rightLayout'");
    target.rightLayout = finder.castView(view, R.id.right_content, "field 'rightLayout'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.app_list, "field 'gridAppList'");
    target.gridAppList = finder.castView(view, R.id.app_list, "field 'gridAppList'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.loadingRoot, "field 'loadingRoot'");
    target.loadingRoot = finder.castView(view, R.id.loadingRoot, "field 'loadingRoot'");
  }

  /**
   * This must clear exactly the fields that bind sets. A field added to bind but left out here
   * would keep holding its view after unbind.
   */
  @Override public void unbind(T target) {
    target.drawerLayout = null;
    target.leftLayout = null;
    target.rightLayout = null;
    target.titlebar = null;
    target.gridAppList = null;
    target.loading = null;
    target.loadingRoot = null;
  }
}
