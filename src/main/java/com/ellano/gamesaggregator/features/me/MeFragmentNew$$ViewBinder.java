/*
 * Binds three views of MeFragmentNew's layout (the avatar, the settings grid and the login text)
 * into its fields, and nulls them on unbind. No listeners are attached here.
 */
package com.ellano.gamesaggregator.features.me;

import android.view.View;

import butterknife.ButterKnife;

import com.ellano.gamesaggregator.R;

public class MeFragmentNew$$ViewBinder<T extends MeFragmentNew> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required and fails at bind time with the field name if the id is absent.
    view = (View) finder.findRequiredView(source, R.id.civ_avater, "field 'civAvater'");
    target.civAvater = finder.castView(view, R.id.civ_avater, "field 'civAvater'");
    view = (View) finder.findRequiredView(source, R.id.gv_setting, "field 'gvSetting'");
    target.gvSetting = finder.castView(view, R.id.gv_setting, "field 'gvSetting'");
    view = (View) finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
  }

  @Override public void unbind(T target) {
    target.civAvater = null;
    target.gvSetting = null;
    target.tvLogin = null;
  }
}
