/*
 * Binds the views of a PostActivity layout to its fields and wires up click handling. bind looks
 * up six required views by id and casts each into the target's field. It gives the three clickable
 * views a listener that forwards to target.onClick. unbind later clears the same six fields.
 */
package com.ellano.gamesaggregator.features.gamecircle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.gamesaggregator.R;

public class PostActivity$$ViewBinder<T extends PostActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder resolves each id against source. Every lookup is required, so a missing id fails
   * inside findRequiredView instead of leaving a null field. The quoted text names the field and
   * method for that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.et_content, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.tv_choose_circle, "field 'mTvChooseCircle' and method 'onClick'");
    target.mTvChooseCircle = finder.castView(view, R.id.tv_choose_circle, "field 'mTvChooseCircle'");
    // DebouncingOnClickListener drops rapid repeat taps before calling doClick, so one tap reaches
    // onClick once. The back, post and choose-circle views all share one target method, which
    // switches on the view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_post, "field 'mTvPost' and method 'onClick'");
    target.mTvPost = finder.castView(view, R.id.tv_post, "field 'mTvPost'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rv_grid_photo, "field 'mRvGridPhoto'");
    target.mRvGridPhoto = finder.castView(view, R.id.rv_grid_photo, "field 'mRvGridPhoto'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mEtContent = null;
    target.mTvChooseCircle = null;
    target.mTvPost = null;
    target.mRvGridPhoto = null;
    target.mIvBack = null;
  }
}
