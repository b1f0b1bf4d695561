/*
 * Attaches the two views of ResourceFragment from its layout. bind finds res_base and res_error as
 * required views, casts them to ExpandableListView and TextView, and assigns the fields. unbind
 * sets the fields back to null.
 */
package com.ellano.gamesaggregator.features.resource;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ellano.gamesaggregator.R;

public class ResourceFragment$$ViewBinder<T extends com.ellano.gamesaggregator.features.resource.ResourceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the view is missing, the given field description is used in the error that
    // findRequiredView raises.
    view = finder.findRequiredView(source, R.id.res_base, "field 'resBase'");
    target.resBase = (ExpandableListView) finder.castView(view, R.id.res_base, "field 'resBase'");
    view = finder.findRequiredView(source, R.id.res_error, "field 'resError'");
    target.resError = (TextView) finder.castView(view, R.id.res_error, "field 'resError'");
  }

  @Override
  public void unbind(T target) {
    target.resBase = null;
    target.resError = null;
  }
}
