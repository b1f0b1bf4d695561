/*
 * Binds ForgetActivity's views for ButterKnife. bind looks up each required view in source by id,
 * casts it to the type of the matching field and stores it on target. The eye, getcaptcha and
 * modify views also get a debouncing listener that forwards to target.onClick. unbind only nulls
 * the six fields and leaves the click listeners on the views.
 */
package com.ellano.gamesaggregator.features.authentication.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.gamesaggregator.R;

public class ForgetActivity$$ViewBinder<T extends ForgetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description in its message when the id is absent, so
    // every one of these views must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.eye, "field 'eye' and method 'onClick'");
    target.eye = finder.castView(view, R.id.eye, "field 'eye'");
    // All three listeners pass the clicked view on, so ForgetActivity.onClick tells them apart by
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.captcha, "field 'captcha'");
    target.captcha = finder.castView(view, R.id.captcha, "field 'captcha'");
    view = finder.findRequiredView(source, R.id.getcaptcha, "field 'getcaptcha' and method 'onClick'");
    target.getcaptcha = finder.castView(view, R.id.getcaptcha, "field 'getcaptcha'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_forget_modify, "field 'acForgetModify' and method 'onClick'");
    target.acForgetModify = finder.castView(view, R.id.ac_forget_modify, "field 'acForgetModify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.phone = null;
    target.password = null;
    target.eye = null;
    target.captcha = null;
    target.getcaptcha = null;
    target.acForgetModify = null;
  }
}
