/*
 * Wires SearchActivity's fields to views in the activity's layout when ButterKnife.bind runs, and
 * nulls them all in unbind. Five views get a DebouncingOnClickListener that forwards to
 * target.onClick, where SearchActivity dispatches on the view id: the delete and clear icons, the
 * back button, the edit box and the search button. The other four views, the two lists, the empty
 * view and the tag cloud, are only looked up and cast.
 */
package com.ellano.gamesaggregator.features.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.customview.MyTagContainerLayout;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    @SuppressWarnings("ConstantConditions")
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required: a missing id makes findRequiredView fail, and the failure names
        // the field and method given in the quoted description.
        view = finder.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onClick'");
        target.ivDel = finder.<ImageView>castView(view, R.id.iv_del, "field 'ivDel'");
        // The debouncing wrapper drops a click that arrives before the previous one has been
        // dispatched, so one tap cannot run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.searchbar_back, "field 'searchbarBack' and method 'onClick'");
        target.searchbarBack = finder.<ImageView>castView(view, R.id.searchbar_back, "field 'searchbarBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The edit box is routed to onClick too, but SearchActivity.onClick has no case for its
        // id, so taps on it do nothing there.
        view = finder.findRequiredView(source, R.id.searchbar_edit, "field 'searchbarEdit' and method 'onClick'");
        target.searchbarEdit = finder.<EditText>castView(view, R.id.searchbar_edit, "field 'searchbarEdit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onClick'");
        target.btnSearch = finder.<TextView>castView(view, R.id.btn_search, "field 'btnSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
        target.ivClear = finder.<ImageView>castView(view, R.id.iv_clear, "field 'ivClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These views get no click listener here; SearchActivity attaches the item and tag
        // listeners itself.
        view = finder.findRequiredView(source, R.id.history, "field 'history'");
        target.history = finder.<ListView>castView(view, R.id.history, "field 'history'");
        view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
        target.listView = finder.<ListView>castView(view, R.id.listview, "field 'listView'");
        view = finder.findRequiredView(source, R.id.empty, "field 'emptyView'");
        target.emptyView = finder.<LinearLayout>castView(view, R.id.empty, "field 'emptyView'");
        view = finder.findRequiredView(source, R.id.tag_cloud, "field 'tagCloud'");
        target.tagCloud = finder.<MyTagContainerLayout>castView(view, R.id.tag_cloud, "field 'tagCloud'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same nine fields that bind set, so the activity no longer holds the views.
        target.ivDel = null;
        target.searchbarBack = null;
        target.searchbarEdit = null;
        target.btnSearch = null;
        target.ivClear = null;
        target.history = null;
        target.listView = null;
        target.emptyView = null;
        target.tagCloud = null;
    }
}
