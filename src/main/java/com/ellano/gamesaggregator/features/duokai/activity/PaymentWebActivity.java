/*
 * Hosts a WebView for a page given by the title and url extras. launch builds the intent. onCreate
 * sets the title, enables JavaScript and DOM storage, sends non-web schemes to external apps and
 * loads the url. Back presses walk the WebView history first, and onDestroy broadcasts before
 * releasing the WebView.
 */
package com.ellano.gamesaggregator.features.duokai.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.abs.ui.BaseActivity;
import com.ellano.gamesaggregator.customview.LeftCenterTitleBar;
import com.belrovio.utils.ToastUtil;

/**
 * 支付页：在 WebView 中打开会员充值的支付页面。支付结果只由服务器确定，本页不记录任何支付状态；
 * 离开本页时发出 "refresh_data" 广播，让主页重新查询会员状态。
 */
public class PaymentWebActivity extends BaseActivity {

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    private WebView mWebView;
    private ProgressBar mProgressBar;

    public static void launch(Context context, String title, String url) {
        Intent intent = new Intent(context, PaymentWebActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.duokai_ac_payment_web);
        LeftCenterTitleBar titleBar = (LeftCenterTitleBar) findViewById(R.id.payment_titlebar);
        mProgressBar = (ProgressBar) findViewById(R.id.payment_progress);
        mWebView = (WebView) findViewById(R.id.payment_webview);

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (title != null) {
            titleBar.setTitleText(title);
        }

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https itself. Any other scheme is
                // handed to the system as ACTION_VIEW, and returning true tells the WebView the
                // URL was handled.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                // 支付页跳转到支付应用（如 weixin://、alipays://）
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // When no installed app handles the scheme, only a toast is shown and the page
                    // stays where it was.
                    ToastUtil.showAppToast(PaymentWebActivity.this, getString(R.string.duokai_no_pay_app));
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar hides at 100 and shows again once a later load reports lower progress.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });

        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first navigates within the page history. Only when there is no history left does it
        // fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Sent on every destroy, whether or not a payment happened, and before the WebView is
        // released.
        sendBroadcast(new Intent("refresh_data"));
        mWebView.destroy();
        super.onDestroy();
    }
}
