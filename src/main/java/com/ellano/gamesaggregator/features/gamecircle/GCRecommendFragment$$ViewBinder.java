/*
 * Connects the fragment's layout to its fields. bind looks up eight view ids in the source, casts
 * each view to its field's type and stores it on the target. It also attaches the click handler
 * for the resource button. unbind clears the same eight fields, so they are null outside the bound
 * window.
 */
package com.ellano.gamesaggregator.features.gamecircle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.gamesaggregator.R;

public class GCRecommendFragment$$ViewBinder<T extends GCRecommendFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
        target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
        view = finder.findRequiredView(source, R.id.root, "field 'root'");
        target.root = finder.castView(view, R.id.root, "field 'root'");
        view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
        target.llHeader = finder.castView(view, R.id.ll_header, "field 'llHeader'");
        view = finder.findRequiredView(source, R.id.tv_usernum, "field 'tvUsernum'");
        target.tvUsernum = finder.castView(view, R.id.tv_usernum, "field 'tvUsernum'");
        // This view is both a field and a click target, so its description names both uses if the
        // required view is missing.
        view = finder.findRequiredView(source, R.id.tv_get_resource, "field 'tvGetResource' and method 'onClick'");
        target.tvGetResource = finder.castView(view, R.id.tv_get_resource, "field 'tvGetResource'");
        // DebouncingOnClickListener ignores repeat clicks until the current one has been
        // dispatched, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.rcylistview, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.rcylistview, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.empty, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.empty, "field 'emptyView'");
        view = finder.findRequiredView(source, R.id.nest_refresh, "field 'nestRefreshLayout'");
        target.nestRefreshLayout = finder.castView(view, R.id.nest_refresh, "field 'nestRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the fragment detect a destroyed view by null checks in late
        // callbacks.
        target.titlebar = null;
        target.root = null;
        target.llHeader = null;
        target.tvUsernum = null;
        target.tvGetResource = null;
        target.recyclerView = null;
        target.emptyView = null;
        target.nestRefreshLayout = null;
    }
}
