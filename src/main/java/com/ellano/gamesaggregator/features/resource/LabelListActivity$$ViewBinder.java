/*
 * Connects LabelListActivity's view fields to its layout. bind looks up each of the eight views by
 * id in the source, casts it to the field's declared type and assigns it. unbind clears the same
 * fields so the activity no longer holds the views.
 */
package com.ellano.gamesaggregator.features.resource;

import android.view.View;

import butterknife.ButterKnife;

import com.ellano.gamesaggregator.R;

public class LabelListActivity$$ViewBinder<T extends LabelListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from the source, and the quoted field name is
   * what that failure reports. Each lookup is followed by a cast to the type of the field it
   * fills.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detail_titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.detail_titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tag_cloud, "field 'tagCloud'");
    target.tagCloud = finder.castView(view, R.id.tag_cloud, "field 'tagCloud'");
    view = finder.findRequiredView(source, R.id.tag_pull, "field 'tagPull'");
    target.tagPull = finder.castView(view, R.id.tag_pull, "field 'tagPull'");
    view = finder.findRequiredView(source, R.id.linear_cloud, "field 'linearCloud'");
    target.linearCloud = finder.castView(view, R.id.linear_cloud, "field 'linearCloud'");
    view = finder.findRequiredView(source, R.id.gamelist, "field 'bestgamesMulitListView'");
    target.bestgamesMulitListView = finder.castView(view, R.id.gamelist, "field 'bestgamesMulitListView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.nest_refresh, "field 'nestRefreshLayout'");
    target.nestRefreshLayout = finder.castView(view, R.id.nest_refresh, "field 'nestRefreshLayout'");
    view = finder.findRequiredView(source, R.id.root, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.root, "field 'linearLayout'");
  }

  /**
   * Sets every field that bind assigned back to null. After this the fields must not be used until
   * the next bind.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.tagCloud = null;
    target.tagPull = null;
    target.linearCloud = null;
    target.bestgamesMulitListView = null;
    target.emptyView = null;
    target.nestRefreshLayout = null;
    target.linearLayout = null;
  }
}
