/*
 * Connects LeftLayout's annotated fields and click handlers to the views of its inflated layout.
 * bind looks up each required view by resource id and casts it into the matching target field. For
 * clickable rows it also installs a listener that calls the target's handler, and unbind later
 * nulls the same fields. The description strings passed to each finder call are used only to build
 * the error message when a view is absent or of the wrong type. bind has to run after the layout
 * is inflated, which LeftLayout's constructor does before calling ButterKnife.bind(this).
 */
package com.ellano.gamesaggregator.features.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.gamesaggregator.R;

/**
 * ButterKnife finds this class from the target's class name, and the type parameter T lets it bind
 * LeftLayout or any subclass of it.
 */
public class LeftLayout$$ViewBinder<T extends LeftLayout> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the view to search, which is the LeftLayout itself here. findRequiredView throws
   * instead of returning null when an id is not under it, so a layout missing any of the fourteen
   * ids fails at construction rather than on first use.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_icon, "field 'mIconIv'");
    // castView checks the found view against the field's declared type, so an id that points to a
    // different widget class also fails here with the field named in the message.
    target.mIconIv = finder.castView(view, R.id.left_icon, "field 'mIconIv'");
    view = finder.findRequiredView(source, R.id.left_icon_bg, "field 'mIconBg'");
    target.mIconBg = finder.castView(view, R.id.left_icon_bg, "field 'mIconBg'");
    view = finder.findRequiredView(source, R.id.left_name, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.left_name, "field 'mNameTv'");
    // This description names both the field and the method, so the error for a missing view also
    // reports that the click handler could not be attached.
    view = finder.findRequiredView(source, R.id.left_user_llyt, "field 'mUserllyt' and method 'onUserLogin'");
    target.mUserllyt = finder.castView(view, R.id.left_user_llyt, "field 'mUserllyt'");
    // DebouncingOnClickListener drops a second click that arrives before the main thread has
    // handled the first, so a quick double tap starts one action rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onUserLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.left_vip_up_tv, "field 'mVipUpTv' and method 'onLeftVipUpClick'");
    target.mVipUpTv = finder.castView(view, R.id.left_vip_up_tv, "field 'mVipUpTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onLeftVipUpClick();
      }
    });
    view = finder.findRequiredView(source, R.id.left_vip_level_tv, "field 'mVipLevelTv'");
    target.mVipLevelTv = finder.castView(view, R.id.left_vip_level_tv, "field 'mVipLevelTv'");
    view = finder.findRequiredView(source, R.id.left_vip_explain, "field 'mVipExplainTv'");
    target.mVipExplainTv = finder.castView(view, R.id.left_vip_explain, "field 'mVipExplainTv'");
    view = finder.findRequiredView(source, R.id.left_mycircle_llyt, "field 'mMyCircleLlyt' and method 'onMyCircleClick'");
    target.mMyCircleLlyt = finder.castView(view, R.id.left_mycircle_llyt, "field 'mMyCircleLlyt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onMyCircleClick();
      }
    });
    view = finder.findRequiredView(source, R.id.left_comment_llyt, "field 'mCommentLlyt' and method 'onCommentClick'");
    target.mCommentLlyt = finder.castView(view, R.id.left_comment_llyt, "field 'mCommentLlyt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onCommentClick();
      }
    });
    view = finder.findRequiredView(source, R.id.left_collect_llyt, "field 'mCollectLlyt' and method 'onCollectClick'");
    target.mCollectLlyt = finder.castView(view, R.id.left_collect_llyt, "field 'mCollectLlyt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onCollectClick();
      }
    });
    view = finder.findRequiredView(source, R.id.left_download, "field 'mDownLoadLlyt' and method 'onDownLoadClick'");
    target.mDownLoadLlyt = finder.castView(view, R.id.left_download, "field 'mDownLoadLlyt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onDownLoadClick();
      }
    });
    view = finder.findRequiredView(source, R.id.left_setting_llyt, "field 'mSettingLlyt' and method 'onSettingClick'");
    target.mSettingLlyt = finder.castView(view, R.id.left_setting_llyt, "field 'mSettingLlyt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onSettingClick();
      }
    });
    view = finder.findRequiredView(source, R.id.left_recommend_llyt, "field 'mRecommendLlyt' and method 'onRecommendClick'");
    target.mRecommendLlyt = finder.castView(view, R.id.left_recommend_llyt, "field 'mRecommendLlyt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onRecommendClick();
      }
    });
    view = finder.findRequiredView(source, R.id.left_circle_llyt, "field 'mCircleLlyt' and method 'onCircleClick'");
    target.mCircleLlyt = finder.castView(view, R.id.left_circle_llyt, "field 'mCircleLlyt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onCircleClick();
      }
    });
  }

  /**
   * Clears the fourteen view fields set in bind so the target stops holding them; the click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mIconIv = null;
    target.mIconBg = null;
    target.mNameTv = null;
    target.mUserllyt = null;
    target.mVipUpTv = null;
    target.mVipLevelTv = null;
    target.mVipExplainTv = null;
    target.mMyCircleLlyt = null;
    target.mCommentLlyt = null;
    target.mCollectLlyt = null;
    target.mDownLoadLlyt = null;
    target.mSettingLlyt = null;
    target.mRecommendLlyt = null;
    target.mCircleLlyt = null;
  }
}
