/*
 * Connects PaymentSelectDialog's bound fields and click handling to its views. bind looks up each
 * view by id and stores it in the matching field of the target. Each id listed in the dialog's
 * @OnClick gets a debouncing listener that forwards to target.onClick. The close button gets only
 * the listener, and the total text view gets only the field. unbind clears the six fields but
 * leaves the listeners on the views.
 */
package com.ellano.gamesaggregator.dialog;

import android.view.View;

import com.ellano.gamesaggregator.R;

public class PaymentSelectDialog$$ViewBinder<T extends com.ellano.gamesaggregator.dialog.PaymentSelectDialog> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, using the given description in its error, if the id is missing, so
    // every id here must exist in the dialog's layout.
    view = finder.findRequiredView(source, R.id.dialog_pay_submit_btn, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = finder.castView(view, R.id.dialog_pay_submit_btn, "field 'mSubmitBtn'");
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so a
    // fast double tap does not reach onClick twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_weixin_select_rlyt, "field 'mWeixinPaySelect' and method 'onClick'");
    target.mWeixinPaySelect = finder.castView(view, R.id.dialog_weixin_select_rlyt, "field 'mWeixinPaySelect'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_zhifubao_select_rlyt, "field 'mZhifubaoPaySelect' and method 'onClick'");
    target.mZhifubaoPaySelect = finder.castView(view, R.id.dialog_zhifubao_select_rlyt, "field 'mZhifubaoPaySelect'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // mPayTotal only displays the amount, so it gets no listener.
    view = finder.findRequiredView(source, R.id.dialog_pay_total_tv, "field 'mPayTotal'");
    target.mPayTotal = finder.castView(view, R.id.dialog_pay_total_tv, "field 'mPayTotal'");
    view = finder.findRequiredView(source, R.id.dialog_weixin_select_btn, "field 'mWeixinSelectBtn' and method 'onClick'");
    target.mWeixinSelectBtn = finder.castView(view, R.id.dialog_weixin_select_btn, "field 'mWeixinSelectBtn'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_zhifubao_select_btn, "field 'mZhifubaoSelectBtn' and method 'onClick'");
    target.mZhifubaoSelectBtn = finder.castView(view, R.id.dialog_zhifubao_select_btn, "field 'mZhifubaoSelectBtn'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The close button has no field on the target; only its click is forwarded.
    view = finder.findRequiredView(source, R.id.dialog_close, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are cleared; the views keep their listeners, which still hold the target.
   */
  @Override public void unbind(T target) {
    target.mSubmitBtn = null;
    target.mWeixinPaySelect = null;
    target.mZhifubaoPaySelect = null;
    target.mPayTotal = null;
    target.mWeixinSelectBtn = null;
    target.mZhifubaoSelectBtn = null;
  }
}
