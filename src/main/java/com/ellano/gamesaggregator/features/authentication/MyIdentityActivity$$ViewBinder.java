/*
 * Wires a MyIdentityActivity's layout views into its fields and sends clicks to its single
 * onClick, then clears those fields again. bind looks up each id through the ButterKnife Finder,
 * casts the view to the field's type and assigns it. The five clickable ids also get a
 * DebouncingOnClickListener that forwards to target.onClick. unbind nulls the same ten fields, so
 * it belongs after bind, and the target must not read them afterwards.
 */
package com.ellano.gamesaggregator.features.authentication;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.customview.LeftTitleBar;

public class MyIdentityActivity$$ViewBinder<T extends com.ellano.gamesaggregator.features.authentication.MyIdentityActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener captures the final target rather than
    // view, so reassigning view does not change earlier listeners.
    View view;
    // findRequiredView treats a missing id as an error instead of returning null; the quoted text
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.myidentity_header, "field 'myidentityHeader'");
    target.myidentityHeader = finder.castView(view, R.id.myidentity_header, "field 'myidentityHeader'");
    view = finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader' and method 'onClick'");
    target.layoutHeader = finder.castView(view, R.id.layout_header, "field 'layoutHeader'");
    // The debouncing listener suppresses a second click that arrives straight after the first, so
    // one tap cannot open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method; the activity tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myidentity_nickname, "field 'myidentityNickname'");
    target.myidentityNickname = finder.castView(view, R.id.myidentity_nickname, "field 'myidentityNickname'");
    view = finder.findRequiredView(source, R.id.layout_nickname, "field 'layoutNickname' and method 'onClick'");
    target.layoutNickname = finder.castView(view, R.id.layout_nickname, "field 'layoutNickname'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myidentity_phone, "field 'myidentityPhone'");
    target.myidentityPhone = finder.castView(view, R.id.myidentity_phone, "field 'myidentityPhone'");
    view = finder.findRequiredView(source, R.id.layout_phone, "field 'layoutPhone' and method 'onClick'");
    target.layoutPhone = finder.castView(view, R.id.layout_phone, "field 'layoutPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_modify, "field 'layoutModify' and method 'onClick'");
    target.layoutModify = finder.castView(view, R.id.layout_modify, "field 'layoutModify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myidentity_logout, "field 'myidentityLogout' and method 'onClick'");
    target.myidentityLogout = finder.castView(view, R.id.myidentity_logout, "field 'myidentityLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mobileTitle gets no listener; the activity only recolours it.
    view = finder.findRequiredView(source, R.id.mobile_title, "field 'mobileTitle'");
    target.mobileTitle = finder.castView(view, R.id.mobile_title, "field 'mobileTitle'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay attached to the views
    // themselves.
    target.titleBar = null;
    target.myidentityHeader = null;
    target.layoutHeader = null;
    target.myidentityNickname = null;
    target.layoutNickname = null;
    target.myidentityPhone = null;
    target.layoutPhone = null;
    target.layoutModify = null;
    target.myidentityLogout = null;
    target.mobileTitle = null;
  }
}
