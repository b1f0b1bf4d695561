/*
 * Binds LoginActivity's nine views for ButterKnife. bind looks up each required view in source by
 * id, casts it to the matching field of target and stores it. Every view except the phone and
 * password fields also gets a DebouncingOnClickListener that hands the clicked view to
 * target.onClick, which dispatches on its id. unbind sets all nine fields back to null but leaves
 * the listeners on the views.
 */
package com.ellano.gamesaggregator.features.authentication.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.gamesaggregator.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The layout ids phone and password are the same ones the forget screen uses, but here they
    // fill acLoginPhone and acLoginPwd. The quoted description names the field in the error thrown
    // when a view is missing.
    view = finder.findRequiredView(source, R.id.phone, "field 'acLoginPhone'");
    target.acLoginPhone = finder.castView(view, R.id.phone, "field 'acLoginPhone'");
    view = finder.findRequiredView(source, R.id.password, "field 'acLoginPwd'");
    target.acLoginPwd = finder.castView(view, R.id.password, "field 'acLoginPwd'");
    view = finder.findRequiredView(source, R.id.eye, "field 'acLoginEye' and method 'onClick'");
    target.acLoginEye = finder.castView(view, R.id.eye, "field 'acLoginEye'");
    // DebouncingOnClickListener drops a click that follows another too closely, so rapid taps on
    // login or the social rows do not start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_login_login, "field 'acLoginLogin' and method 'onClick'");
    target.acLoginLogin = finder.castView(view, R.id.ac_login_login, "field 'acLoginLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_login_register, "field 'acLoginRegister' and method 'onClick'");
    target.acLoginRegister = finder.castView(view, R.id.ac_login_register, "field 'acLoginRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_login_forget, "field 'acLoginForget' and method 'onClick'");
    target.acLoginForget = finder.castView(view, R.id.ac_login_forget, "field 'acLoginForget'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The qq, sina and wx rows are bound the same way, and LoginActivity.onClick maps each one to
    // its SHARE_MEDIA platform for third-party login.
    view = finder.findRequiredView(source, R.id.ac_login_qq, "field 'acLoginQQ' and method 'onClick'");
    target.acLoginQQ = finder.castView(view, R.id.ac_login_qq, "field 'acLoginQQ'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_login_sina, "field 'acLoginSina' and method 'onClick'");
    target.acLoginSina = finder.castView(view, R.id.ac_login_sina, "field 'acLoginSina'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_login_wx, "field 'acLoginWX' and method 'onClick'");
    target.acLoginWX = finder.castView(view, R.id.ac_login_wx, "field 'acLoginWX'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // This runs through ButterKnife.unbind from LoginActivity.onDestroy, and any callback that
    // touches these fields afterwards finds null.
    target.acLoginPhone = null;
    target.acLoginPwd = null;
    target.acLoginEye = null;
    target.acLoginLogin = null;
    target.acLoginRegister = null;
    target.acLoginForget = null;
    target.acLoginQQ = null;
    target.acLoginSina = null;
    target.acLoginWX = null;
  }
}
