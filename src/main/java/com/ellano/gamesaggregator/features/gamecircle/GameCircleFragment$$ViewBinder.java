/*
 * Binds GameCircleFragment's four view fields from a layout and routes taps on the post button to
 * the fragment's onClick. bind must run before the fragment touches those fields. unbind sets
 * every bound field back to null so the fragment stops holding the views.
 */
package com.ellano.gamesaggregator.features.gamecircle;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.customview.MyPagerSlidingTabStrip;

public class GameCircleFragment$$ViewBinder<T extends com.ellano.gamesaggregator.features.gamecircle.GameCircleFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id fails here and the message names the quoted field;
    // castView then narrows the view to the field's declared type.
    view = (View) finder.findRequiredView(source, R.id.gc_root, "field 'gcRoot'");
    target.gcRoot = (LinearLayout) finder.castView(view, R.id.gc_root, "field 'gcRoot'");
    view = (View) finder.findRequiredView(source, R.id.tabs, "field 'vTabs'");
    target.vTabs = (MyPagerSlidingTabStrip) finder.castView(view, R.id.tabs, "field 'vTabs'");
    view = (View) finder.findRequiredView(source, R.id.post, "field 'vPost' and method 'onClick'");
    target.vPost = (ImageView) finder.castView(view, R.id.post, "field 'vPost'");
    // The debouncing listener drops the clicked view and calls target.onClick(), merging taps that
    // arrive in quick succession into one call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.pager, "field 'vPager'");
    target.vPager = (ViewPager) finder.castView(view, R.id.pager, "field 'vPager'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the four fields assigned in bind.
    target.gcRoot = null;
    target.vTabs = null;
    target.vPost = null;
    target.vPager = null;
  }
}
