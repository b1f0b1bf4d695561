/*
 * Binds ResourceFragment3's appList grid and resBase list to their fields by id. Both views are
 * required and cast to the field types. unbind nulls both, so the fragment drops its views when
 * its view is destroyed.
 */
package com.ellano.gamesaggregator.features.resource;

import android.view.View;

import butterknife.ButterKnife;

import com.ellano.gamesaggregator.R;

public class ResourceFragment3$$ViewBinder<T extends ResourceFragment3> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_list, "field 'appList'");
    target.appList = finder.castView(view, R.id.app_list, "field 'appList'");
    view = finder.findRequiredView(source, R.id.res_base, "field 'resBase'");
    target.resBase = finder.castView(view, R.id.res_base, "field 'resBase'");
  }

  @Override public void unbind(T target) {
    target.appList = null;
    target.resBase = null;
  }
}
