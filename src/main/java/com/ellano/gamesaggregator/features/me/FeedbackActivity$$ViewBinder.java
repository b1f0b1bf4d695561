/*
 * Binds the feedback screen into a FeedbackActivity. The content and account fields and the submit
 * view are looked up by id and stored, and the submit view's clicks go through a debouncing
 * listener to the target's no-argument onClick. unbind nulls the three fields.
 */
package com.ellano.gamesaggregator.features.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.gamesaggregator.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_content, "field 'editContent'");
    target.editContent = finder.castView(view, R.id.edit_content, "field 'editContent'");
    view = finder.findRequiredView(source, R.id.edit_account, "field 'editAccount'");
    target.editAccount = finder.castView(view, R.id.edit_account, "field 'editAccount'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped, because the target's handler takes no arguments.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.editContent = null;
    target.editAccount = null;
    target.tvSubmit = null;
  }
}
