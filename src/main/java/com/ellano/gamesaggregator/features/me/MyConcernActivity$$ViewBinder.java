/*
 * Wires MyConcernActivity to its layout: bind looks up the root and list views by id, failing if
 * either is absent, and casts them into the target's fields; unbind clears both references.
 */
package com.ellano.gamesaggregator.features.me;

import android.view.View;

import butterknife.ButterKnife;

import com.ellano.gamesaggregator.R;

public class MyConcernActivity$$ViewBinder<T extends MyConcernActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.myconcern_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.myconcern_list, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.root = null;
    target.listView = null;
  }
}
