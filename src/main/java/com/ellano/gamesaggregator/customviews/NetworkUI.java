/*
 * Adds loading and network-error overlays beside a content view and switches which of the three is
 * visible, implementing UiNetwork's show callbacks. The constructor inflates both overlay layouts
 * into the view's parent, or into the view itself when isRoot is true, then starts the spinner
 * animation. It also turns the last two characters of the error text into a retry link, and a tap
 * on the link shows loading and calls the OnRetryListener. closeLoading and showOtherError reuse
 * the error overlay with a default icon and a plain message, while showNetError restores the
 * network icon and the linked text.
 */
package com.ellano.gamesaggregator.customviews;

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
    protected LayoutInflater layoutInflater;
    protected View loadingRoot = null;
    protected View neterrRoot = null;
    protected View view;
    protected OnRetryListener onRetryListener;
    /**
     * When true, showOtherError also shows msg as an app toast before showing it in the overlay.
     */
    protected boolean isShowToast = false;

    public void setShowToast(boolean b) {
        isShowToast = b;
    }

    protected ImageView neterrIco;
    protected TextView retryTextView;
    protected String strNetError;

    public NetworkUI(View v) {
        this(v, false);
    }

    public NetworkUI(View v, boolean isRoot) {
        this(v, isRoot, null);
    }

    public NetworkUI(View v, boolean isRoot, OnRetryListener retryListener) {
        super(v.getContext());
        onRetryListener = retryListener;
        // context comes from UiNetwork, filled by the super call with the view's context.
        layoutInflater = LayoutInflater.from(context);
        this.view = v;
        // When isRoot is false, v must already have a ViewGroup parent, and the overlays become
        // its siblings.
        ViewGroup vg = isRoot ? (ViewGroup) v : (ViewGroup) v.getParent();
        layoutInflater.inflate(R.layout.inc_loading, vg, true);
        layoutInflater.inflate(R.layout.inc_neterror, vg, true);
        // The lookups search the whole group and return the first match, so these ids should
        // appear only once in it.
        loadingRoot = vg.findViewById(R.id.loadingRoot);
        neterrRoot = vg.findViewById(R.id.neterrorRoot);
        neterrRoot.setOnClickListener(this);
        ImageView loading = (ImageView) loadingRoot.findViewById(R.id.loading);
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.load_animation);
        loading.startAnimation(anim);
        neterrIco = (ImageView) neterrRoot.findViewById(R.id.neticon);
        retryTextView = (TextView) neterrRoot.findViewById(R.id.neterror);
        retryTextView.setClickable(true);
        retryTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Captured once, before any span is added, so showNetError can rebuild the link after
        // closeLoading replaced the text.
        strNetError = retryTextView.getText().toString();
        setSpannableString(strNetError);
        showNormal();
    }

    // the last two characters become a clickable, colored retry link
    private void setSpannableString(String str) {
        SpannableString spanableInfo = new SpannableString(str);
        int end = spanableInfo.length();
        // A 10-character text gets its spans on indices 8 and 9; text shorter than two characters
        // gives a negative start, which setSpan rejects.
        int start = end - 2;
        spanableInfo.setSpan(new Clickable(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(0xff01c9ae), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        retryTextView.setText(spanableInfo);
    }

    /**
     * Registering this empty handler makes the error overlay clickable, so it consumes taps
     * instead of passing them to views beneath it.
     */
    @Override
    public void onClick(View view) {
    }

    public void setOnRetryListener(OnRetryListener onRetryListener) {
        this.onRetryListener = onRetryListener;
    }

    public OnRetryListener getOnRetryListener() {
        return onRetryListener;
    }

    @Override
    public void showLoading() {
        view.setVisibility(View.GONE);
        loadingRoot.setVisibility(View.VISIBLE);
        neterrRoot.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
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
        // Replaces the linked text with plain msg, so the overlay has no retry link in this state.
        retryTextView.setText(msg);
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
    }

    @Override
    public void showOtherError(int responeCode, String msg) {
        if (isShowToast) {
            ToastUtil.showAppToast(YgApplication.getAppContext(), msg);
        }
        // Splits on the full-width colon: "code：timeout" shows "timeout", a message without it
        // shows whole. An empty or missing msg is passed on as it is.
        String[] split = TextUtils.isEmpty(msg) ? new String[0] : TextUtils.split(msg, "：");
        // Taking the last piece keeps only the text after the final full-width colon.
        closeLoading(split.length > 0 ? split[split.length - 1] : msg);
    }

    /**
     * The span's onClick is fired through the LinkMovementMethod set on retryTextView in the
     * constructor.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        @Override
        public void onClick(View widget) {
            showLoading();
            if (onRetryListener != null) {
                onRetryListener.onRetry();
            }
        }
    }
}
