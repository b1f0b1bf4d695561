/*
 * Binds NoteDetailActivity's view fields to the views found by resource id in the given source. It
 * sends clicks on the back icon, the emoji chooser, the comment input and the send button to the
 * activity's one onClick method. bind has to run before the activity uses any of these fields.
 * unbind clears every field that bind set.
 */
package com.ellano.gamesaggregator.features.gamecircle;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

import com.ellano.gamesaggregator.R;

public class NoteDetailActivity$$ViewBinder<T extends NoteDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup. findRequiredView fails when the id is absent, and the
    // description string names the field, and the method where there is one, for that failure.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // The ButterKnife debouncing listener calls doClick, and doClick passes the view to the target
    // instance captured from this bind call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.emoji_layout, "field 'mEmojiLayout'");
    target.mEmojiLayout = finder.castView(view, R.id.emoji_layout, "field 'mEmojiLayout'");
    view = finder.findRequiredView(source, R.id.rv_comment_list, "field 'mRvCommentList'");
    target.mRvCommentList = finder.castView(view, R.id.rv_comment_list, "field 'mRvCommentList'");
    view = finder.findRequiredView(source, R.id.iv_choose_emo, "field 'mIvChooseEmo' and method 'onClick'");
    target.mIvChooseEmo = finder.castView(view, R.id.iv_choose_emo, "field 'mIvChooseEmo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text input is clickable too. Its click reaches onClick, which hides the emoji panel so
    // the keyboard can take its place.
    view = finder.findRequiredView(source, R.id.et_comment_content, "field 'mEtCommentContent' and method 'onClick'");
    target.mEtCommentContent = finder.castView(view, R.id.et_comment_content, "field 'mEtCommentContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send_comment, "field 'mBtnSendComment' and method 'onClick'");
    target.mBtnSendComment = finder.castView(view, R.id.btn_send_comment, "field 'mBtnSendComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_send_comment_layout, "field 'mLlSendCommentLayout'");
    target.mLlSendCommentLayout = finder.castView(view, R.id.ll_send_comment_layout, "field 'mLlSendCommentLayout'");
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
    // The empty view is bound here so the activity can hand it to the refresh layout, which shows
    // it when there is no content.
    view = finder.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.nest_refresh, "field 'nestRefreshLayout'");
    target.nestRefreshLayout = finder.castView(view, R.id.nest_refresh, "field 'nestRefreshLayout'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is nulled here in the same order. Listeners set in bind are not
    // removed here; they remain on the views.
    target.mIvBack = null;
    target.mEmojiLayout = null;
    target.mRvCommentList = null;
    target.mIvChooseEmo = null;
    target.mEtCommentContent = null;
    target.mBtnSendComment = null;
    target.mLlSendCommentLayout = null;
    target.mToolBar = null;
    target.emptyView = null;
    target.nestRefreshLayout = null;
    target.root = null;
  }
}
