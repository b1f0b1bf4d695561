/*
 * Wires the download screen's views into its fields when binding and clears those fields when
 * unbinding. bind finds each required view by id, casts it to the field's type and assigns it. The
 * select-all and delete views also get click listeners that forward to the activity's onClick.
 */
package com.ellano.gamesaggregator.features.mydownload;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.gamesaggregator.R;

public class MyDownloadActivity$$ViewBinder<T extends com.ellano.gamesaggregator.features.mydownload
        .MyDownloadActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent from the
        // layout, so all five views must exist for binding to succeed.
        view = finder.findRequiredView(source, R.id.expandlistview, "field " +
                "'expandlistview'");
        target.expandlistview = finder.castView(view, R.id.expandlistview,
                "field 'expandlistview'");
        view = finder.findRequiredView(source, R.id.delbar, "field 'delBar'");
        target.delBar = finder.castView(view, R.id.delbar, "field 'delBar'");
        view = finder.findRequiredView(source, R.id.tv_select, "field " +
                "'tvAllSelect' and method 'onClick'");
        target.tvAllSelect = finder.castView(view, R.id.tv_select, "field " +
                "'tvAllSelect'");
        // The debouncing listener drops rapid repeat taps before calling target.onClick, which
        // then branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_del, "field 'tvDel'" +
                " and method 'onClick'");
        target.tvDel = finder.castView(view, R.id.tv_del, "field 'tvDel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
        target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    }

    /**
     * Clears the same five fields that bind assigned. The listeners set on the views are left in
     * place.
     */
    @Override
    public void unbind(T target) {
        target.expandlistview = null;
        target.delBar = null;
        target.tvAllSelect = null;
        target.tvDel = null;
        target.empty = null;
    }
}
