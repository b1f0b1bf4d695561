/*
 * Binds the homepage activity's views by id and hooks the note layout, game layout and back button
 * to the activity's onClick. It also gathers the two groups of three photo views into lists. A
 * missing id, or a view of the wrong type, makes bind fail with an error quoting the field
 * description. unbind clears every field, the lists included.
 */
package com.ellano.gamesaggregator.features.gamecircle;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.gamesaggregator.R;

public class HomepageActivity$$ViewBinder<T extends HomepageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The layout id differs from the field name, but the description string still names the field,
    // so an error points at root.
    view = finder.findRequiredView(source, R.id.root123, "field 'root'");
    target.root = finder.castView(view, R.id.root123, "field 'root'");
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mTvBarTitle'");
    target.mTvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mTvBarTitle'");
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.iv_me_label, "field 'mIvMeLabel'");
    target.mIvMeLabel = finder.castView(view, R.id.iv_me_label, "field 'mIvMeLabel'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickname'");
    target.mTvNickname = finder.castView(view, R.id.tv_nickname, "field 'mTvNickname'");
    view = finder.findRequiredView(source, R.id.tv_user_id, "field 'mTvUserId'");
    target.mTvUserId = finder.castView(view, R.id.tv_user_id, "field 'mTvUserId'");
    view = finder.findRequiredView(source, R.id.iv_gender, "field 'mIvGender'");
    target.mIvGender = finder.castView(view, R.id.iv_gender, "field 'mIvGender'");
    view = finder.findRequiredView(source, R.id.ll_note_layout, "field 'mLlNoteLayout' and method 'onClick'");
    target.mLlNoteLayout = finder.castView(view, R.id.ll_note_layout, "field 'mLlNoteLayout'");
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself after a
    // click, so a quick double tap reaches onClick once. The same kind of listener is used for
    // each of the three clickable views.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // All three clickable views go to one onClick, which tells them apart by view id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_game_layout, "field 'mLlGameLayout' and method 'onClick'");
    target.mLlGameLayout = finder.castView(view, R.id.ll_game_layout, "field 'mLlGameLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_note_content, "field 'mTvNoteContent'");
    target.mTvNoteContent = finder.castView(view, R.id.tv_note_content, "field 'mTvNoteContent'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The list order follows the ids, so index 0 is photo 1. _handleData relies on this when it
    // maps each index to an image URL.
    target.mIvCirclePhotos = ButterKnife.Finder.listOf(
        finder.<ImageView>findRequiredView(source, R.id.iv_circle_photo_1, "field 'mIvCirclePhotos'")
        , finder.<ImageView>findRequiredView(source, R.id.iv_circle_photo_2, "field 'mIvCirclePhotos'")
        , finder.<ImageView>findRequiredView(source, R.id.iv_circle_photo_3, "field 'mIvCirclePhotos'")
        );
    target.mIvLovePhotos = ButterKnife.Finder.listOf(
        finder.<ImageView>findRequiredView(source, R.id.iv_love_photo_1, "field 'mIvLovePhotos'")
        , finder.<ImageView>findRequiredView(source, R.id.iv_love_photo_2, "field 'mIvLovePhotos'")
        , finder.<ImageView>findRequiredView(source, R.id.iv_love_photo_3, "field 'mIvLovePhotos'")
        );
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields, lists included, leaves the activity holding no view references after
    // unbind.
    target.root = null;
    target.mTvBarTitle = null;
    target.mToolBar = null;
    target.mIvMeLabel = null;
    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mTvUserId = null;
    target.mIvGender = null;
    target.mLlNoteLayout = null;
    target.mLlGameLayout = null;
    target.mTvNoteContent = null;
    target.mIvBack = null;
    target.mIvCirclePhotos = null;
    target.mIvLovePhotos = null;
  }
}
