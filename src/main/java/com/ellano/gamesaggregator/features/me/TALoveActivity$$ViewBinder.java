/*
 * Connects TALoveActivity to its layout: binds the title, back button, list, empty view and
 * refresh layout into fields, and routes back-button clicks to the no-argument onClick; unbind
 * clears all five fields.
 */
package com.ellano.gamesaggregator.features.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.gamesaggregator.R;

public class TALoveActivity$$ViewBinder<T extends TALoveActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'");
    target.titlebarTitle = finder.castView(view, R.id.titlebar_title, "field 'titlebarTitle'");
    // The clicked view is not passed on, since the target's onClick takes no arguments.
    view = finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onClick'");
    target.titlebarBack = finder.castView(view, R.id.titlebar_back, "field 'titlebarBack'");
    // DebouncingOnClickListener ignores a click arriving right after another, so quick repeated
    // taps on back call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    // Bound as a ListView, so the mygames_container element must be a ListView or the cast fails.
    view = finder.findRequiredView(source, R.id.mygames_container, "field 'mygamesContainer'");
    target.mygamesContainer = finder.castView(view, R.id.mygames_container, "field 'mygamesContainer'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.nest_refresh, "field 'nestRefresh'");
    target.nestRefresh = finder.castView(view, R.id.nest_refresh, "field 'nestRefresh'");
  }

  @Override public void unbind(T target) {
    target.titlebarTitle = null;
    target.titlebarBack = null;
    target.mygamesContainer = null;
    target.empty = null;
    target.nestRefresh = null;
  }
}
