/*
 * Wires the fragment's eight view fields to views looked up by id in the given source, and clears
 * them again. bind must run before the fragment touches any of these fields. unbind sets every one
 * back to null, so a field read after it is null.
 */
package com.ellano.gamesaggregator.features.gamecircle;

import android.view.View;

import butterknife.ButterKnife;

import com.ellano.gamesaggregator.R;

public class GameCircleFragment2$$ViewBinder<T extends GameCircleFragment2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the description string when the id is missing.
    // castView fails the same way when the view is not of the field's type. Either way a layout
    // change shows up here at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.tv_usernum, "field 'tvUsernum'");
    target.tvUsernum = finder.castView(view, R.id.tv_usernum, "field 'tvUsernum'");
    view = finder.findRequiredView(source, R.id.tv_get_resource, "field 'tvGetResource'");
    target.tvGetResource = finder.castView(view, R.id.tv_get_resource, "field 'tvGetResource'");
    view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
    target.llHeader = finder.castView(view, R.id.ll_header, "field 'llHeader'");
    view = finder.findRequiredView(source, R.id.lv_circle, "field 'lvCircle'");
    target.lvCircle = finder.castView(view, R.id.lv_circle, "field 'lvCircle'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.nest_refresh, "field 'nestRefresh'");
    target.nestRefresh = finder.castView(view, R.id.nest_refresh, "field 'nestRefresh'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
  }

  @Override
  public void unbind(T target) {
    target.titlebar = null;
    target.tvUsernum = null;
    target.tvGetResource = null;
    target.llHeader = null;
    target.lvCircle = null;
    target.empty = null;
    target.nestRefresh = null;
    target.root = null;
  }
}
