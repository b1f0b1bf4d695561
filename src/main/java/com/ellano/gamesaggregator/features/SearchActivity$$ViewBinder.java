/*
 * Binds a SearchActivity's views to its fields and clears them again. bind looks up nine views by
 * id on the source and stores each in the matching target field. Clicks on the first five are
 * routed to the target's single onClick method. unbind nulls the same nine fields, so the target
 * must not use them afterwards.
 */
package com.ellano.gamesaggregator.features;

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
  /**
   * Each lookup uses findRequiredView, so if the layout lacks any of these ids, binding fails with
   * an error that names the field instead of leaving it null. The one local view variable is
   * reused for each id in turn.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onClick'");
    target.ivDel = finder.castView(view, R.id.iv_del, "field 'ivDel'");
    // Clicks pass through a debouncing listener, so rapid repeat taps are dropped rather than each
    // one calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.searchbar_back, "field 'searchbarBack' and method 'onClick'");
    target.searchbarBack = finder.castView(view, R.id.searchbar_back, "field 'searchbarBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.searchbar_edit, "field 'searchbarEdit' and method 'onClick'");
    target.searchbarEdit = finder.castView(view, R.id.searchbar_edit, "field 'searchbarEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onClick'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining four views are only stored in fields and get no click handler here.
    view = finder.findRequiredView(source, R.id.history, "field 'history'");
    target.history = finder.castView(view, R.id.history, "field 'history'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.tag_cloud, "field 'tagCloud'");
    target.tagCloud = finder.castView(view, R.id.tag_cloud, "field 'tagCloud'");
  }

  /**
   * Clears exactly the nine fields set in bind; the click listeners attached to the views are left
   * in place.
   */
  @Override public void unbind(T target) {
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
