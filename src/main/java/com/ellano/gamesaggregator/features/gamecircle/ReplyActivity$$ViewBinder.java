/*
 * Connects ReplyActivity's view fields and click handler to the views found in a given source.
 * bind looks up eleven views by id through the ButterKnife Finder and stores each cast view in the
 * matching field of the target. It also attaches debounced click listeners to four of those views,
 * and each listener forwards to the target's single onClick. unbind clears the same eleven fields,
 * so it belongs after bind, once the target no longer touches its views.
 */
package com.ellano.gamesaggregator.features.gamecircle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.gamesaggregator.R;

public class ReplyActivity$$ViewBinder<T extends ReplyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with its description text when the id is missing from source,
   * so every view listed here must exist in the layout. castView then converts the view to the
   * type of the field it is assigned to.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mTvBarTitle'");
    target.mTvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mTvBarTitle'");
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.rv_reply_list, "field 'mRvReplyList'");
    target.mRvReplyList = finder.castView(view, R.id.rv_reply_list, "field 'mRvReplyList'");
    view = finder.findRequiredView(source, R.id.iv_choose_emo, "field 'mIvChooseEmo' and method 'onClick'");
    target.mIvChooseEmo = finder.castView(view, R.id.iv_choose_emo, "field 'mIvChooseEmo'");
    // DebouncingOnClickListener calls doClick only for a click that is not a rapid repeat, and
    // passes the tapped view on so the target's onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_comment_content, "field 'mEtCommentContent' and method 'onClick'");
    target.mEtCommentContent = finder.castView(view, R.id.et_comment_content, "field 'mEtCommentContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send_comment, "field 'mBtnSendComment' and method 'onClick'");
    target.mBtnSendComment = finder.castView(view, R.id.btn_send_comment, "field 'mBtnSendComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_send_comment_layout, "field 'mLlSendCommentLayout'");
    target.mLlSendCommentLayout = finder.castView(view, R.id.ll_send_comment_layout, "field 'mLlSendCommentLayout'");
    view = finder.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.nest_refresh, "field 'nestRefreshLayout'");
    target.nestRefreshLayout = finder.castView(view, R.id.nest_refresh, "field 'nestRefreshLayout'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.emoji_layout, "field 'mEmojiLayout'");
    target.mEmojiLayout = finder.castView(view, R.id.emoji_layout, "field 'mEmojiLayout'");
  }

  /**
   * Nulls only the field references; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTvBarTitle = null;
    target.mToolBar = null;
    target.mRvReplyList = null;
    target.mIvChooseEmo = null;
    target.mEtCommentContent = null;
    target.mBtnSendComment = null;
    target.mLlSendCommentLayout = null;
    target.emptyView = null;
    target.nestRefreshLayout = null;
    target.mIvBack = null;
    target.mEmojiLayout = null;
  }
}
