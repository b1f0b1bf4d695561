/*
 * Binds StrategyFragment's views. bind looks up each of seven views in the inflated layout by
 * resource id and stores it, cast to the field's declared type, in the fragment's package-visible
 * fields. unbind clears the same seven fields. The fragment calls ButterKnife.bind right after
 * inflating and ButterKnife.unbind in onDestroyView, so these fields are set only while the
 * fragment's view exists.
 */
package com.ellano.gamesaggregator.features.resource;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.customview.MyTagContainerLayout;

public class StrategyFragment$$ViewBinder<T extends StrategyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, so a layout that drops any of these ids breaks at bind time rather than at first
    // use.
    view = finder.findRequiredView(source, R.id.root, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.root, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.linear_cloud, "field 'linearCloud'");
    target.linearCloud = finder.castView(view, R.id.linear_cloud, "field 'linearCloud'");
    view = finder.findRequiredView(source, R.id.tag_cloud, "field 'tagCloud'");
    target.tagCloud = finder.castView(view, R.id.tag_cloud, "field 'tagCloud'");
    view = finder.findRequiredView(source, R.id.tag_pull, "field 'tagPull'");
    target.tagPull = finder.castView(view, R.id.tag_pull, "field 'tagPull'");
    view = finder.findRequiredView(source, R.id.strategy_list, "field 'strategyList'");
    target.strategyList = finder.castView(view, R.id.strategy_list, "field 'strategyList'");
    view = finder.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.nest_refresh, "field 'nestRefreshLayout'");
    target.nestRefreshLayout = finder.castView(view, R.id.nest_refresh, "field 'nestRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Setting every bound field to null lets network callbacks that arrive after the view is
    // destroyed see null instead of a detached view, which is what the fragment's null checks rely
    // on.
    target.linearLayout = null;
    target.linearCloud = null;
    target.tagCloud = null;
    target.tagPull = null;
    target.strategyList = null;
    target.emptyView = null;
    target.nestRefreshLayout = null;
  }
}
