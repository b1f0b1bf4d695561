/*
 * Binds the change-password screen's views into a ChangePasswordActivity. bind looks up each view
 * by its id in source, casts it and stores it in the matching target field. For the three clear
 * icons and the OK button it also installs a click listener that forwards to the target's single
 * onClick(View). unbind clears the same eight fields so the target stops holding those views. bind
 * needs the layout in place first, because every lookup is required.
 */
package com.ellano.gamesaggregator.features.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.gamesaggregator.R;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, and the quoted text names the field in that
    // error; castView then fits the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.edit_oldpw, "field 'editOldpw'");
    target.editOldpw = finder.castView(view, R.id.edit_oldpw, "field 'editOldpw'");
    view = finder.findRequiredView(source, R.id.iv_del_oldpw, "field 'ivDelOldpw' and method 'onClick'");
    target.ivDelOldpw = finder.castView(view, R.id.iv_del_oldpw, "field 'ivDelOldpw'");
    // ButterKnife's DebouncingOnClickListener drops a repeat click that arrives before the
    // previous one has been handled, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_newpw, "field 'editNewpw'");
    target.editNewpw = finder.castView(view, R.id.edit_newpw, "field 'editNewpw'");
    view = finder.findRequiredView(source, R.id.iv_del_newpw, "field 'ivDelNewpw' and method 'onClick'");
    target.ivDelNewpw = finder.castView(view, R.id.iv_del_newpw, "field 'ivDelNewpw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_newpw2, "field 'editNewpw2'");
    target.editNewpw2 = finder.castView(view, R.id.edit_newpw2, "field 'editNewpw2'");
    view = finder.findRequiredView(source, R.id.iv_del_newpw2, "field 'ivDelNewpw2' and method 'onClick'");
    target.ivDelNewpw2 = finder.castView(view, R.id.iv_del_newpw2, "field 'ivDelNewpw2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    // The OK button shares the same onClick as the clear icons, and the target tells them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is nulled here, titlebar included, so none outlives the binding.
    target.titlebar = null;
    target.editOldpw = null;
    target.ivDelOldpw = null;
    target.editNewpw = null;
    target.ivDelNewpw = null;
    target.editNewpw2 = null;
    target.ivDelNewpw2 = null;
    target.btnOk = null;
  }
}
