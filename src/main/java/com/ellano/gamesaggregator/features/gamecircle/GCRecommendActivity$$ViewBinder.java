/*
 * Connects the activity's view fields to its inflated layout and detaches them again. bind looks
 * up each view by id, casts it to the field's type and stores it on the target. It also wires the
 * resource button to the target's onClick through a listener that ignores rapid repeat taps.
 * unbind clears the same eight fields so the activity no longer holds the views.
 */
package com.ellano.gamesaggregator.features.gamecircle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.customview.CircleTitleBar;
import com.ellano.gamesaggregator.customview.refresh_loadmore.MyNestRefreshLayout;

public class GCRecommendActivity$$ViewBinder<T extends GCRecommendActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required, so a layout missing one of these ids fails during binding
    // instead of leaving a null field behind.
    view = (View) finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = (CircleTitleBar) finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = (View) finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = (LinearLayout) finder.castView(view, R.id.root, "field 'root'");
    view = (View) finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
    target.llHeader = (LinearLayout) finder.castView(view, R.id.ll_header, "field 'llHeader'");
    view = (View) finder.findRequiredView(source, R.id.tv_usernum, "field 'tvUsernum'");
    target.tvUsernum = (TextView) finder.castView(view, R.id.tv_usernum, "field 'tvUsernum'");
    view = (View) finder.findRequiredView(source, R.id.tv_get_resource, "field 'tvGetResource' and method 'onClick'");
    target.tvGetResource = (TextView) finder.castView(view, R.id.tv_get_resource, "field 'tvGetResource'");
    // The listener goes on the same view just stored in tvGetResource. The debouncing base class
    // drops a second click that arrives before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rcylistview, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.rcylistview, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.emptyView = (LinearLayout) finder.castView(view, R.id.empty, "field 'emptyView'");
    view = (View) finder.findRequiredView(source, R.id.nest_refresh, "field 'nestRefreshLayout'");
    target.nestRefreshLayout = (MyNestRefreshLayout) finder.castView(view, R.id.nest_refresh, "field 'nestRefreshLayout'");
  }

  /**
   * Called through ButterKnife.unbind from the activity's onDestroy. After it runs these fields
   * are null, which is why the activity's asynchronous callbacks check recyclerView and the other
   * views for null.
   */
  @Override
  public void unbind(T target) {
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
