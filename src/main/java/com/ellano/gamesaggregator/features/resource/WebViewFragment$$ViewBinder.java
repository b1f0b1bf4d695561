/*
 * Connects the fragment's annotated view fields to views in an inflated layout, and clears them
 * again. bind looks up each view by id, fails if the view is absent, casts it to the field's type
 * and stores it on the target; unbind nulls the same five fields.
 */
package com.ellano.gamesaggregator.features.resource;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.customview.MyTagContainerLayout;
import com.ellano.gamesaggregator.customview.ProgressWebView;

public class WebViewFragment$$ViewBinder<T extends WebViewFragment> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.root, "field \'root\'");
		target.root = (LinearLayout) finder.castView(view, R.id.root, "field \'root\'");
		// The webView field is filled from the server id, so the layout must give that id to a
		// ProgressWebView.
		view = (View) finder.findRequiredView(source, R.id.server, "field \'webView\'");
		target.webView = (ProgressWebView) finder.castView(view, R.id.server, "field \'webView\'");
		view = (View) finder.findRequiredView(source, R.id.linear_cloud, "field \'linearCloud\'");
		target.linearCloud = (RelativeLayout) finder.castView(view, R.id.linear_cloud, "field \'linearCloud\'");
		view = (View) finder.findRequiredView(source, R.id.tag_cloud, "field \'tagCloud\'");
		target.tagCloud = (MyTagContainerLayout) finder.castView(view, R.id.tag_cloud, "field \'tagCloud\'");
		view = (View) finder.findRequiredView(source, R.id.tag_pull3, "field \'tagPull\'");
		target.tagPull = (ImageView) finder.castView(view, R.id.tag_pull3, "field \'tagPull\'");
	}

	/**
	 * Nulling these fields lets the fragment's network callbacks detect a destroyed view by
	 * checking webView.
	 */
	@Override public void unbind(T target) {
		target.root = null;
		target.webView = null;
		target.linearCloud = null;
		target.tagCloud = null;
		target.tagPull = null;
	}
}
