/*
 * Copies the four views of CommonMultWebActivity out of an inflated hierarchy into the activity's
 * fields, and clears them again on unbind.
 */
package com.ellano.gamesaggregator.features.gamedetail;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.customview.LeftWithSearchTitleBar;
import com.ellano.gamesaggregator.customview.MyPagerSlidingTabStrip;

public class CommonMultWebActivity$$ViewBinder<T extends com.ellano.gamesaggregator.features.gamedetail.CommonMultWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is looked up by id and then cast to the field's type, in the same two steps;
    // findRequiredView fails at bind time if the layout has no view with that id.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
    target.layoutRoot = finder.castView(view, R.id.layout_root, "field 'layoutRoot'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every reference lets the view hierarchy be released while the target object still
    // lives.
    target.titleBar = null;
    target.tabs = null;
    target.pager = null;
    target.layoutRoot = null;
  }
}
