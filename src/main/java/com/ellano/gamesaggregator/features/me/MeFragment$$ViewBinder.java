/*
 * Connects a MeFragment to its inflated layout. bind looks up thirteen views by id and stores each
 * one in the matching fragment field. It gives nine of those views a click listener that forwards
 * to the fragment's onClick. unbind clears every one of those fields. bind has to run before the
 * fragment reads any field, and after unbind every field is null.
 */
package com.ellano.gamesaggregator.features.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.gamesaggregator.R;

/**
 * ButterKnife finds this class from the fragment's class name plus the $$ViewBinder suffix. T may
 * be MeFragment or a subclass, since only its fields and onClick are touched.
 */
public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for the ids, here the fragment's root view, and finder hides how
   * that lookup is done. target is final so the listeners below can call back into it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is required: if the id is missing from source, binding fails with an error naming
    // this field and method instead of leaving the field null.
    view = (View) finder.findRequiredView(source, R.id.me_login_container, "field 'meLoginContainer' and method 'onClick'");
    // castView converts the view to the field's declared type, a RelativeLayout here, and reports
    // the field name if the view has another class.
    target.meLoginContainer = finder.castView(view, R.id.me_login_container, "field 'meLoginContainer'");
    // Debounced listeners share one enabled flag, so after any such click the others are ignored
    // until the next main-thread pass resets it. A fast double tap therefore opens one screen, not
    // two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view and the three after it are only stored, with no listener attached.
    view = (View) finder.findRequiredView(source, R.id.me_login_header, "field 'meLoginHeader'");
    target.meLoginHeader = finder.castView(view, R.id.me_login_header, "field 'meLoginHeader'");
    view = (View) finder.findRequiredView(source, R.id.me_login_click, "field 'meLoginClick'");
    target.meLoginClick = finder.castView(view, R.id.me_login_click, "field 'meLoginClick'");
    view = (View) finder.findRequiredView(source, R.id.me_login_next, "field 'meLoginNext'");
    target.meLoginNext = finder.castView(view, R.id.me_login_next, "field 'meLoginNext'");
    view = (View) finder.findRequiredView(source, R.id.me_login_autograph, "field 'meLoginAutograph'");
    target.meLoginAutograph = finder.castView(view, R.id.me_login_autograph, "field 'meLoginAutograph'");
    view = (View) finder.findRequiredView(source, R.id.me_circle, "field 'meCircle' and method 'onClick'");
    target.meCircle = finder.castView(view, R.id.me_circle, "field 'meCircle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.me_zan, "field 'meZan' and method 'onClick'");
    target.meZan = finder.castView(view, R.id.me_zan, "field 'meZan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.me_comment, "field 'meComment' and method 'onClick'");
    target.meComment = finder.castView(view, R.id.me_comment, "field 'meComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.me_concerns, "field 'meConcerns' and method 'onClick'");
    target.meConcerns = finder.castView(view, R.id.me_concerns, "field 'meConcerns'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.me_collect, "field 'meCollect' and method 'onClick'");
    target.meCollect = finder.castView(view, R.id.me_collect, "field 'meCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.me_gifts, "field 'meGifts' and method 'onClick'");
    target.meGifts = finder.castView(view, R.id.me_gifts, "field 'meGifts'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.me_downloads, "field 'meDownloads' and method 'onClick'");
    target.meDownloads = finder.castView(view, R.id.me_downloads, "field 'meDownloads'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.me_preferences, "field 'mePreferences' and method 'onClick'");
    target.mePreferences = finder.castView(view, R.id.me_preferences, "field 'mePreferences'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the fields in the order bind set them, so the fragment keeps no view references once
   * its view is gone. The listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.meLoginContainer = null;
    target.meLoginHeader = null;
    target.meLoginClick = null;
    target.meLoginNext = null;
    target.meLoginAutograph = null;
    target.meCircle = null;
    target.meZan = null;
    target.meComment = null;
    target.meConcerns = null;
    target.meCollect = null;
    target.meGifts = null;
    target.meDownloads = null;
    target.mePreferences = null;
  }
}
