package com.ellano.gamesaggregator.customview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.abs.ui.BaseActivity;

/**
 * In-app web page under a back-arrow title bar. launch opens a URL, launchAbout shows the HTML
 * text it is handed (the about and instruction texts). isWebPage turns on what a full web page
 * needs (JavaScript, DOM storage, wide viewport, pinch zoom); without it the content is only
 * fitted to the screen width. An empty title is replaced by the page's own title once it loads.
 */
public class CommonWebActivity extends BaseActivity {

    private static final String KEY_TITLE = "title";
    private static final String KEY_URL = "url";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_WEB_PAGE = "isWebPage";

    private LeftTitleBar titleBar;
    private ProgressWebView webView;
    private String title;

    public static void launch(Context context, String title, String url, boolean isWebPage) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_WEB_PAGE, isWebPage);
        start(context, intent);
    }

    public static void launchAbout(Context context, String title, String content, boolean isWebPage) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra(KEY_TITLE, title);
        // An absent content still opens the page, as an empty one.
        intent.putExtra(KEY_CONTENT, content == null ? "" : content);
        intent.putExtra(KEY_WEB_PAGE, isWebPage);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // Dialogs hand over a wrapped context; outside an activity a new task is required.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_common_web);
        titleBar = (LeftTitleBar) findViewById(R.id.titlebar);
        webView = (ProgressWebView) findViewById(R.id.web_content);

        Intent intent = getIntent();
        title = intent.getStringExtra(KEY_TITLE);
        titleBar.setTitleText(title == null ? "" : title);
        initWebView(intent.getBooleanExtra(KEY_WEB_PAGE, false));

        String content = intent.getStringExtra(KEY_CONTENT);
        String url = intent.getStringExtra(KEY_URL);
        if (content != null) {
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        } else if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    private void initWebView(boolean isWebPage) {
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (isWebPage) {
            enableWebPage(settings);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return openOutside(CommonWebActivity.this, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (TextUtils.isEmpty(title) && titleBar != null && view.getTitle() != null) {
                    titleBar.setTitleText(view.getTitle());
                }
            }
        });
    }

    /**
     * What a full web page needs: JavaScript, DOM storage, wide viewport and pinch zoom.
     */
    public static void enableWebPage(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
    }

    /**
     * Web links stay in the page (false). Any other scheme (market:, tel:, an app's own scheme) is
     * handed to the app that handles it (true); with no such app the link is dropped.
     */
    public static boolean openOutside(Activity activity, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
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
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}
