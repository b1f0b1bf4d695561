/*
 * Binds the StrategyDetailActivity's view fields for ButterKnife. bind looks up each required view
 * by its id in the source and casts it to the field's type before assigning it, and unbind clears
 * the same ten fields again.
 */
package com.ellano.gamesaggregator.features.resource;

import android.view.View;

import butterknife.ButterKnife;

import com.ellano.gamesaggregator.R;

public class StrategyDetailActivity$$ViewBinder<T extends StrategyDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls is one field: findRequiredView fails when the id is absent from the source,
   * and the quoted text names the field in that failure. castView converts the View to the
   * declared field type. The order matches the field declarations but carries no dependency.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebar_back'");
    target.titlebar_back = finder.castView(view, R.id.titlebar_back, "field 'titlebar_back'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.linear_title, "field 'linearTitle'");
    target.linearTitle = finder.castView(view, R.id.linear_title, "field 'linearTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.footer, "field 'footer'");
    target.footer = finder.castView(view, R.id.footer, "field 'footer'");
    view = finder.findRequiredView(source, R.id.footertip, "field 'footertip'");
    target.footertip = finder.castView(view, R.id.footertip, "field 'footertip'");
    // The string and the target field keep the spelling loadmre, while the id is loadmore.
    view = finder.findRequiredView(source, R.id.loadmore, "field 'loadmre'");
    target.loadmre = finder.castView(view, R.id.loadmore, "field 'loadmre'");
  }

  /**
   * Nulls exactly the fields assigned in bind, so the activity holds no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.titlebar_back = null;
    target.tvDate = null;
    target.tvTitle = null;
    target.linearTitle = null;
    target.tvContent = null;
    target.scrollview = null;
    target.titlebar = null;
    target.footer = null;
    target.footertip = null;
    target.loadmre = null;
  }
}
