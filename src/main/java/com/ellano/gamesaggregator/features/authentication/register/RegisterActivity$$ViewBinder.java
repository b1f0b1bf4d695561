/*
 * Binds the register screen's six views into a RegisterActivity by id: the phone, password and
 * captcha fields, the eye icon, the get-captcha label and the register button. Clicks on the eye,
 * get-captcha and register views all go to the activity's single onClick, which tells them apart
 * by view id. unbind nulls the same six fields, so after it runs any later access to them sees
 * null.
 */
package com.ellano.gamesaggregator.features.authentication.register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.gamesaggregator.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is absent from source, so
    // every id listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.phone, "field 'phoneEditText'");
    target.phoneEditText = finder.castView(view, R.id.phone, "field 'phoneEditText'");
    view = finder.findRequiredView(source, R.id.password, "field 'pwdEditText'");
    target.pwdEditText = finder.castView(view, R.id.password, "field 'pwdEditText'");
    view = finder.findRequiredView(source, R.id.eye, "field 'eyeImageView' and method 'onClick'");
    target.eyeImageView = finder.castView(view, R.id.eye, "field 'eyeImageView'");
    // DebouncingOnClickListener drops a click that arrives right after one was handled, so a quick
    // double tap on the eye does not toggle the password twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.captcha, "field 'captchaEditText'");
    target.captchaEditText = finder.castView(view, R.id.captcha, "field 'captchaEditText'");
    view = finder.findRequiredView(source, R.id.getcaptcha, "field 'getcaptchaTextView' and method 'onClick'");
    target.getcaptchaTextView = finder.castView(view, R.id.getcaptcha, "field 'getcaptchaTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_register_register, "field 'registerButton' and method 'onClick'");
    target.registerButton = finder.castView(view, R.id.ac_register_register, "field 'registerButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay attached to the
    // views.
    target.phoneEditText = null;
    target.pwdEditText = null;
    target.eyeImageView = null;
    target.captchaEditText = null;
    target.getcaptchaTextView = null;
    target.registerButton = null;
  }
}
