/*
 * Finds CircleNotesActivity's title text, toolbar, list, empty view, refresh layout, back icon and
 * root layout by id and assigns them to the target. It also connects the back icon to the
 * activity's onClick. findRequiredView fails at bind time if the layout lacks any of these ids,
 * and castView fails on a type mismatch. unbind nulls the same seven fields.
 */
package com.ellano.gamesaggregator.features.gamecircle;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

import com.ellano.gamesaggregator.R;

public class CircleNotesActivity$$ViewBinder<T extends CircleNotesActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_bar_title, "field 'mTvBarTitle'");
        target.mTvBarTitle = (TextView) finder.castView(view, R.id.tv_bar_title, "field 'mTvBarTitle'");
        view = (View) finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
        target.mToolBar = (Toolbar) finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
        view = (View) finder.findRequiredView(source, R.id.lv_circle, "field 'lvCircle'");
        target.lvCircle = (ListView) finder.castView(view, R.id.lv_circle, "field 'lvCircle'");
        view = (View) finder.findRequiredView(source, R.id.empty, "field 'emptyView'");
        target.emptyView = (LinearLayout) finder.castView(view, R.id.empty, "field 'emptyView'");
        view = (View) finder.findRequiredView(source, R.id.nest_refresh, "field 'nestRefreshLayout'");
        target.nestRefreshLayout = (NestRefreshLayout) finder.castView(view, R.id.nest_refresh, "field 'nestRefreshLayout'");
        // The description names both a field and a method because this view also receives the
        // click listener below.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        // DebouncingOnClickListener ignores further clicks until the re-enable task it posts to
        // the main thread has run. Rapid taps on back therefore reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.root, "field 'root'");
        target.root = (LinearLayout) finder.castView(view, R.id.root, "field 'root'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the back view keeps its click listener, which holds the
        // target.
        target.mTvBarTitle = null;
        target.mToolBar = null;
        target.lvCircle = null;
        target.emptyView = null;
        target.nestRefreshLayout = null;
        target.mIvBack = null;
        target.root = null;
    }
}
