/*
 * Looks up ServerFragment's list, empty-state layout and NestRefreshLayout by id and assigns them
 * to lvGift, emptyView and nestRefreshLayout. Each lookup is required and cast to the field's
 * type. unbind nulls all three so no view outlives the fragment's view.
 */
package com.ellano.gamesaggregator.features.resource;

import android.view.View;

import butterknife.ButterKnife;

import com.ellano.gamesaggregator.R;

public class ServerFragment$$ViewBinder<T extends ServerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'lvGift'");
    target.lvGift = finder.castView(view, R.id.listview, "field 'lvGift'");
    view = finder.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.nest_refresh, "field 'nestRefreshLayout'");
    target.nestRefreshLayout = finder.castView(view, R.id.nest_refresh, "field 'nestRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.lvGift = null;
    target.emptyView = null;
    target.nestRefreshLayout = null;
  }
}
