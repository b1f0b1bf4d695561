/*
 * Connects a VIPRechargeDialog to its inflated layout. bind looks up each required view by
 * resource id in the source, casts it into the matching package-visible field of the target, and
 * puts a click listener on five of them that forwards to the target's single onClick. unbind
 * clears the same twelve fields. The target's content view must be set before bind runs, because
 * every lookup is required and fails when an id is absent.
 */
package com.ellano.gamesaggregator.dialog;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.gamesaggregator.R;

public class VIPRechargeDialog$$ViewBinder<T extends VIPRechargeDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view variable is reused for each lookup. The description string passed with each id
   * names the field in the error that findRequiredView raises when the view is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_llyt, "field 'dialogLlyt'");
    target.dialogLlyt = finder.castView(view, R.id.dialog_llyt, "field 'dialogLlyt'");
    view = finder.findRequiredView(source, R.id.dialog_vip_close, "field 'mClose_ibn' and method 'onClick'");
    target.mClose_ibn = finder.castView(view, R.id.dialog_vip_close, "field 'mClose_ibn'");
    // DebouncingOnClickListener collapses rapid repeated clicks, so a quick double tap on the
    // close button reaches onClick once instead of starting two close animations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_vip_forever_price_tv, "field 'mPrice_Forever_tv'");
    target.mPrice_Forever_tv = finder.castView(view, R.id.dialog_vip_forever_price_tv, "field 'mPrice_Forever_tv'");
    view = finder.findRequiredView(source, R.id.dialog_vip_forever_old_price, "field 'mPrice_old_Forever_tv'");
    target.mPrice_old_Forever_tv = finder.castView(view, R.id.dialog_vip_forever_old_price, "field 'mPrice_old_Forever_tv'");
    view = finder.findRequiredView(source, R.id.dialog_vip_price_tv, "field 'mPrice_month_tv'");
    target.mPrice_month_tv = finder.castView(view, R.id.dialog_vip_price_tv, "field 'mPrice_month_tv'");
    view = finder.findRequiredView(source, R.id.dialog_vip_old_price_tv, "field 'mPrice_old_month_tv'");
    target.mPrice_old_month_tv = finder.castView(view, R.id.dialog_vip_old_price_tv, "field 'mPrice_old_month_tv'");
    view = finder.findRequiredView(source, R.id.dialog_vip_forever_btn, "field 'mForeverBtn' and method 'onClick'");
    target.mForeverBtn = finder.castView(view, R.id.dialog_vip_forever_btn, "field 'mForeverBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The offer buttons, the info view and the chat view share the same dispatch, and
    // target.onClick tells them apart by view id.
    view = finder.findRequiredView(source, R.id.dialog_month_btn, "field 'mMonthBtn' and method 'onClick'");
    target.mMonthBtn = finder.castView(view, R.id.dialog_month_btn, "field 'mMonthBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about_iv, "field 'mAboutTv' and method 'onClick'");
    target.mAboutTv = finder.castView(view, R.id.about_iv, "field 'mAboutTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_vip_forever_tv, "field 'mForeverContentTv'");
    target.mForeverContentTv = finder.castView(view, R.id.dialog_vip_forever_tv, "field 'mForeverContentTv'");
    view = finder.findRequiredView(source, R.id.dialog_vip_tv, "field 'mMonthContentTv'");
    target.mMonthContentTv = finder.castView(view, R.id.dialog_vip_tv, "field 'mMonthContentTv'");
    view = finder.findRequiredView(source, R.id.dialog_qq_service_tv, "field 'mQQServiceTv' and method 'onClick'");
    target.mQQServiceTv = finder.castView(view, R.id.dialog_qq_service_tv, "field 'mQQServiceTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets every bound field back to null so the target no longer holds its views. The target's
   * setPrice checks each view for null, so calling it after this writes nothing.
   */
  @Override public void unbind(T target) {
    target.dialogLlyt = null;
    target.mClose_ibn = null;
    target.mPrice_Forever_tv = null;
    target.mPrice_old_Forever_tv = null;
    target.mPrice_month_tv = null;
    target.mPrice_old_month_tv = null;
    target.mForeverBtn = null;
    target.mMonthBtn = null;
    target.mAboutTv = null;
    target.mForeverContentTv = null;
    target.mMonthContentTv = null;
    target.mQQServiceTv = null;
  }
}
