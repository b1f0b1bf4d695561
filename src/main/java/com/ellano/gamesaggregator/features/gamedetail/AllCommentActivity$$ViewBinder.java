/*
 * Lets ButterKnife fill AllCommentActivity's listview field. bind looks up R.id.listview in the
 * source, failing if it is absent, and casts the view into the field; unbind sets the field back
 * to null.
 */
package com.ellano.gamesaggregator.features.gamedetail;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

public class AllCommentActivity$$ViewBinder<T extends com.ellano.gamesaggregator.features.gamedetail.AllCommentActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder,final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, com.ellano.gamesaggregator.R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, com.ellano.gamesaggregator.R.id.listview, "field 'listview'");

    }

    @Override
    public void unbind(T target) {
        target.listview = null;

    }
}
