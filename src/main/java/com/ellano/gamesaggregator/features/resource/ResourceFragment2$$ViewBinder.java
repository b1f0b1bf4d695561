/*
 * Wires three views from ResourceFragment2's layout into its fields by id, casting each to the
 * field's type. findRequiredView makes every lookup mandatory, so a layout lacking res_root,
 * res_base or res_error fails when bound.
 */
package com.ellano.gamesaggregator.features.resource;

import android.view.View;

import butterknife.ButterKnife;

import com.ellano.gamesaggregator.R;

public class ResourceFragment2$$ViewBinder<T extends ResourceFragment2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.res_root, "field 'resRoot'");
    target.resRoot = finder.castView(view, R.id.res_root, "field 'resRoot'");
    view = finder.findRequiredView(source, R.id.res_base, "field 'resBase'");
    target.resBase = finder.castView(view, R.id.res_base, "field 'resBase'");
    view = finder.findRequiredView(source, R.id.res_error, "field 'resError'");
    target.resError = finder.castView(view, R.id.res_error, "field 'resError'");
  }

  /**
   * Nulls all three bound fields so the fragment keeps no views after ButterKnife.unbind runs in
   * its onDestroyView.
   */
  @Override public void unbind(T target) {
    target.resRoot = null;
    target.resBase = null;
    target.resError = null;
  }
}
