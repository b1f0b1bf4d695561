/*
 * Wires GCContentView's text field and image-container field to the views with the matching ids in
 * its inflated layout, and clears both fields again on unbind.
 */
package com.ellano.gamesaggregator.customview.gamecircle;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ellano.gamesaggregator.R;

public class GCContentView$$ViewBinder<T extends GCContentView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent, so the
        // layout must contain both ids.
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.lin_container, "field 'linContainer'");
        target.linContainer = finder.castView(view, R.id.lin_container, "field 'linContainer'");
    }

    @Override public void unbind(T target) {
        target.tvContent = null;
        target.linContainer = null;
    }
}
