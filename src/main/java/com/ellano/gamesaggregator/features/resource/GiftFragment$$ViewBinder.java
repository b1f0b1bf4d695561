/*
 * Fills a GiftFragment's list, empty-state and refresh-layout fields from the views found by id in
 * the source. unbind clears those same fields, so the fragment holds no views after its view tree
 * is gone.
 */
package com.ellano.gamesaggregator.features.resource;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

import com.ellano.gamesaggregator.R;

public class GiftFragment$$ViewBinder<T extends GiftFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, so a layout without this view
    // fails at bind time instead of with a null field later.
    view = finder.findRequiredView(source, R.id.lv_gift, "field 'lvGift'");
    target.lvGift = finder.castView(view, R.id.lv_gift, "field 'lvGift'");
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
