/*
 * Binds the titlebar and container views of an AddAppActivity by id and nulls both on unbind.
 * findRequiredView throws if either id is missing from the layout.
 */
package com.ellano.gamesaggregator.features.duokai.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ellano.gamesaggregator.R;

public class AddAppActivity$$ViewBinder<T extends AddAppActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  @Override
  public void unbind(T target) {
    target.titlebar = null;
    target.container = null;
  }
}
