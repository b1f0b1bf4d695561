/*
 * Shows one URL, taken from the launching Intent, in a full-screen web view. launch packs the URL
 * under KEY_URL and starts the screen. onCreate sets the window flags, enables the page settings
 * through CommonWebActivity and sends every link through CommonWebActivity.openOutside. Back steps
 * through the page history first, and onDestroy stops and releases the view.
 */
package com.ellano.gamesaggregator.abs.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.customview.CommonWebActivity;
import com.ellano.gamesaggregator.customview.ProgressWebView;

/**
 * Full-screen web page (gift pages and the links leaving a tab page). Links stay in the page, back
 * walks the page history before closing the screen.
 */
public class FullWebActivity extends BaseActivity {

    /**
     * Intent extra key written by launch and read in onCreate, so both must use this same
     * constant.
     */
    private static final String KEY_URL = "url";

    private ProgressWebView webView;

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, FullWebActivity.class);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The page covers the status bar too, so no bar colour is applied.
        mApplyKitKatTranslucency = false;
        // The flag goes on the window before super.onCreate and setContentView, so the first
        // layout already spans the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_full_web);
        webView = (ProgressWebView) findViewById(R.id.web_content);

        CommonWebActivity.enableWebPage(webView.getSettings());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Whatever openOutside returns is handed to the WebView: true means the WebView
                // does not load the link itself, false lets it load the link in this page.
                return CommonWebActivity.openOutside(FullWebActivity.this, url);
            }
        });

        String url = getIntent().getStringExtra(KEY_URL);
        // With a missing or empty extra nothing is loaded and the screen stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped before destroy so no pending load is left on the view, which must not
        // be used after destroy.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}
