/*
 * Wires the three child views of a SettingView to its fields and clears them again. bind looks up
 * each id in the source view, casts it to the field's view type and stores it, and unbind nulls
 * the same three fields so the target no longer holds the view tree.
 */
package com.ellano.gamesaggregator.customview.gamecircle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ellano.gamesaggregator.R;

public class SettingView$$ViewBinder<T extends com.ellano.gamesaggregator.customview.gamecircle.SettingView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView carries the quoted field name so that a layout lacking one of these ids
    // fails at bind time and names the field.
    view = (View) finder.findRequiredView(source, R.id.item_app_icon, "field 'itemAppIcon'");
    target.itemAppIcon = (ImageView) finder.castView(view, R.id.item_app_icon, "field 'itemAppIcon'");
    view = (View) finder.findRequiredView(source, R.id.item_app_name, "field 'itemAppName'");
    target.itemAppName = (TextView) finder.castView(view, R.id.item_app_name, "field 'itemAppName'");
    view = (View) finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = (TextView) finder.castView(view, R.id.indicator, "field 'indicator'");
  }

  @Override public void unbind(T target) {
    target.itemAppIcon = null;
    target.itemAppName = null;
    target.indicator = null;
  }
}
