/*
 * Binds GCPersonView's five fields (civAvater, ivVip, tvName, tvTime, ivDelete) to the matching
 * layout ids, casting each to its declared type, and nulls all five on unbind.
 */
package com.ellano.gamesaggregator.customview.gamecircle;

import android.view.View;

import butterknife.ButterKnife;

import com.ellano.gamesaggregator.R;

public class GCPersonView$$ViewBinder<T extends GCPersonView> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required, so a layout missing any of these ids fails inside bind with the
     * quoted field name; no click listeners are attached here.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.civ_avater, "field 'civAvater'");
        target.civAvater = finder.castView(view, R.id.civ_avater, "field 'civAvater'");
        view = finder.findRequiredView(source, R.id.iv_vip, "field 'ivVip'");
        target.ivVip = finder.castView(view, R.id.iv_vip, "field 'ivVip'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
        target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    }

    /**
     * After unbind, getCivAvater and getDelete on the target return null.
     */
    @Override public void unbind(T target) {
        target.civAvater = null;
        target.ivVip = null;
        target.tvName = null;
        target.tvTime = null;
        target.ivDelete = null;
    }
}
