/*
 * ButterKnife binder: when bind is called, it looks up the four bottom tab views in the source,
 * stores them in the BottomBar's package-visible fields and routes each tab's clicks to the
 * matching handler method. Each lookup uses findRequiredView, so a layout missing one of these ids
 * fails at bind time, and the message quotes the field and method names. unbind only clears the
 * four fields; the click listeners stay on the views.
 */
package com.ellano.gamesaggregator.customview;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.gamesaggregator.R;

public class BottomBar$$ViewBinder<T extends BottomBar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bottombar_home, "field 'tabHome' and method 'onHomeClick'");
    target.tabHome = finder.castView(view, R.id.bottombar_home, "field 'tabHome'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until a posted
    // re-enable runnable has run on the main thread, so a rapid double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.bottombar_tools, "field 'tabTools' and method 'onToolsClick'");
    target.tabTools = finder.castView(view, R.id.bottombar_tools, "field 'tabTools'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.bottombar_me, "field 'tabMe' and method 'onMeClick'");
    target.tabMe = finder.castView(view, R.id.bottombar_me, "field 'tabMe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.bottombar_duokai, "field 'tabDuokai' and method 'onDuokaiClick'");
    target.tabDuokai = finder.castView(view, R.id.bottombar_duokai, "field 'tabDuokai'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDuokaiClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tabHome = null;
    target.tabTools = null;
    target.tabMe = null;
    target.tabDuokai = null;
  }
}
