/*
 * Fills MainActivity.bottomBar from the view with id ac_main_bottombar when ButterKnife.bind runs,
 * and clears that field again in unbind.
 */
package com.ellano.gamesaggregator.features;

import android.view.View;

import butterknife.ButterKnife;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.customviews.BottomBar;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the view is absent, so the
        // bound layout must contain ac_main_bottombar.
        view = finder.findRequiredView(source, R.id.ac_main_bottombar, "field 'bottomBar'");
        target.bottomBar = finder.<BottomBar>castView(view, R.id.ac_main_bottombar, "field 'bottomBar'");
    }

    @Override
    public void unbind(T target) {
        target.bottomBar = null;
    }
}
