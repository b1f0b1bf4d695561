/*
 * Fills the five view fields of a DuokaiFragment from its layout by id, and clears them again on
 * unbind.
 */
package com.ellano.gamesaggregator.features.duokai.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ellano.gamesaggregator.R;

public class DuokaiFragment$$ViewBinder<T extends DuokaiFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required and then cast to the field's type, and the text passed
   * along names the field in error messages when the id is missing or the cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.app_list, "field 'appList'");
    target.appList = finder.castView(view, R.id.app_list, "field 'appList'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.loadingRoot, "field 'loadingRoot'");
    target.loadingRoot = finder.castView(view, R.id.loadingRoot, "field 'loadingRoot'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  /**
   * Sets the same five fields back to null so the target keeps no references to its old views.
   */
  @Override public void unbind(T target) {
    target.titlebar = null;
    target.appList = null;
    target.loading = null;
    target.loadingRoot = null;
    target.empty = null;
  }
}
