/*
 * Wires the views of the MyReplyActivity layout into its fields through ButterKnife's finder and
 * clears them again. bind looks up each required view by id in the source, casts it to the field's
 * type and stores it on the target; the back image also gets a click listener that calls
 * target.onClick. unbind nulls the same seven fields, so views are not kept reachable after the
 * activity releases them.
 */
package com.ellano.gamesaggregator.features.gamecircle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.gamesaggregator.R;

public class MyReplyActivity$$ViewBinder<T extends MyReplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description instead of returning null when the id is
    // not in the layout.
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.rv_my_reply, "field 'mRvMyReply'");
    target.mRvMyReply = finder.castView(view, R.id.rv_my_reply, "field 'mRvMyReply'");
    view = finder.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.nest_refresh, "field 'nestRefreshLayout'");
    target.nestRefreshLayout = finder.castView(view, R.id.nest_refresh, "field 'nestRefreshLayout'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // DebouncingOnClickListener drops rapid repeat taps, so one tap on the back icon reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mTvBarTitle'");
    target.mTvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mTvBarTitle'");
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
  }

  @Override
  public void unbind(T target) {
    target.root = null;
    target.mRvMyReply = null;
    target.emptyView = null;
    target.nestRefreshLayout = null;
    target.mIvBack = null;
    target.mTvBarTitle = null;
    target.mToolBar = null;
  }
}
