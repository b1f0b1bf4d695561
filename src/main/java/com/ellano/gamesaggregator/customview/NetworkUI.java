/*
 * Adds a loading panel and a network-error panel next to a content view and switches which of the
 * three is visible. The constructor inflates both panels into the parent, or into the view itself
 * when isRoot is true. It then starts the spinner animation, makes the last two characters of the
 * error text a tinted retry link, and ends in the normal state. Tapping that link shows loading
 * and calls the OnRetryListener. closeLoading and showOtherError reuse the error panel to show a
 * plain message, and showNetError puts the saved link text back.
 */
package com.ellano.gamesaggregator.customview;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrovio.utils.ToastUtil;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.app.YgApplication;
import com.ellano.gamesaggregator.network.OnRetryListener;
import com.ellano.gamesaggregator.network.UiNetwork;

public class NetworkUI extends UiNetwork implements View.OnClickListener {
	protected boolean isShowToast = false;
	protected OnRetryListener onRetryListener;

	public NetworkUI(View view) {
		this(view, false);
	}

	public NetworkUI(View view, boolean isRoot) {
		this(view, isRoot, null);
	}

	public NetworkUI(View view, boolean isRoot, OnRetryListener onRetryListener) {
		super(view.getContext());
		this.onRetryListener = onRetryListener;
		layoutInflater = LayoutInflater.from(context);
		this.view = view;
		// The panels are attached to this group, so with isRoot false they become siblings of the
		// content view.
		ViewGroup vg = isRoot ? (ViewGroup) view : (ViewGroup) view.getParent();
		layoutInflater.inflate(R.layout.inc_loading, vg, true);
		layoutInflater.inflate(R.layout.inc_neterror, vg, true);
		loadingRoot = vg.findViewById(R.id.loadingRoot);
		neterrRoot = vg.findViewById(R.id.neterrorRoot);
		neterrRoot.setOnClickListener(this);

		ImageView imageView = (ImageView) loadingRoot.findViewById(R.id.loading);
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.load_animation);
		imageView.startAnimation(hyperspaceJumpAnimation);

		neterrIco = (ImageView) neterrRoot.findViewById(R.id.neticon);
		retryTextView = (TextView) neterrRoot.findViewById(R.id.neterror);
		retryTextView.setClickable(true);
		// LinkMovementMethod is what routes taps on the text to the ClickableSpan; without it the
		// retry link would not react.
		retryTextView.setMovementMethod(LinkMovementMethod.getInstance());

		// The layout's original text is kept because closeLoading overwrites the TextView with a
		// message.
		strNetError = retryTextView.getText().toString();
		setSpannableString(strNetError);
		showNormal();
	}

	public void setShowToast(boolean isshow) {
		this.isShowToast = isshow;
	}

	private void setSpannableString(String str) {
		SpannableString spanableInfo = new SpannableString(str);
		// The link covers the last two characters, so the text must have at least two; for a
		// 10-character text the span runs from index 8 to 10.
		int start = spanableInfo.length() - 2;
		int end = spanableInfo.length();
		spanableInfo.setSpan(new Clickable(), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanableInfo.setSpan(new ForegroundColorSpan(0xFF01C9AE), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		retryTextView.setText(spanableInfo);
	}

	// 给TextView中的关键字添加点击事件
	class Clickable extends ClickableSpan implements View.OnClickListener {
		public Clickable() {
		}

		@Override
		public void onClick(View v) {
			// Loading is shown before the listener call, so the panel switches even when no
			// listener is set.
			showLoading();
			if (onRetryListener != null)
				onRetryListener.onRetry();
		}
	}

	protected LayoutInflater layoutInflater;

	protected View view;
	protected View loadingRoot = null;
	protected View neterrRoot = null;

	/**
	 * Registering this listener makes the error panel clickable, so it takes taps itself while
	 * doing nothing with them.
	 */
	@Override
	public void onClick(View v) {

	}

	public void setOnRetryListener(OnRetryListener onRetryListener) {
		this.onRetryListener = onRetryListener;
	}

	public OnRetryListener getOnRetryListener() {
		return onRetryListener;
	}

	protected ImageView neterrIco;
	protected TextView retryTextView;
	protected String strNetError;

	@Override
	public void showLoading() {
		view.setVisibility(View.GONE);
		loadingRoot.setVisibility(View.VISIBLE);
		neterrRoot.setVisibility(View.GONE);
	}

	@Override
	public void showNetError() {
		// Icon and text are reset here because closeLoading replaces both.
		neterrIco.setImageResource(R.drawable.btn_network_image);
		setSpannableString(strNetError);
		view.setVisibility(View.GONE);
		loadingRoot.setVisibility(View.GONE);
		neterrRoot.setVisibility(View.VISIBLE);
	}

	@Override
	public void showNormal() {
		view.setVisibility(View.VISIBLE);
		loadingRoot.setVisibility(View.GONE);
		neterrRoot.setVisibility(View.GONE);
	}

	@Override
	public void closeLoading(String msg) {
		showNetError();
		neterrIco.setImageResource(R.drawable.img_resource_default);
		retryTextView.setText(msg);
	}

	@Override
	public void showEmpty() {
		super.showEmpty();
	}

	@Override
	public void showOtherError(int errcode, String msg) {
		if (isShowToast) {
			// The toast comes on top of the error panel and only after setShowToast(true).
			ToastUtil.showAppToast(YgApplication.getAppContext(), msg);
		}
		// Only the part after the last full-width colon is shown, so "code：timeout" displays
		// "timeout"; an empty or null message is passed on unchanged.
		String[] msgs = TextUtils.isEmpty(msg) ? new String[0] : TextUtils.split(msg, "：");
		closeLoading(msgs.length == 0 ? msg : msgs[msgs.length - 1]);
	}
}
