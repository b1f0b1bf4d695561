/*
 * Plays one video from a list in a WebView and shows that list below it, so the user can switch
 * videos and load more. launch puts the position, the list, the tag and ztid into the Intent.
 * onCreate reads them back, sets up paging, the WebView and the adapter, then loads the chosen
 * item and fills the list. Each item's video_url holds escaped HTML, so it is unescaped and its
 * src attribute is cut out before loading. The chrome client moves the page's full-screen view
 * into a landscape container and back.
 */
package com.ellano.gamesaggregator.features.resource;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;
import cn.appsdream.nestrefresh.base.OnPullListener;
import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

import com.belrovio.common_adapter.CommonAdapter;
import com.belrovio.common_adapter.ViewHolder;
import com.belrovio.utils.DateUtil;
import com.belrovio.utils.ToastUtil;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.abs.ui.BaseActivity;
import com.ellano.gamesaggregator.app.YgApplication;
import com.ellano.gamesaggregator.beans.VideoInfo;
import com.ellano.gamesaggregator.customview.NetworkUI;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;
import com.ellano.gamesaggregator.utils.ImageLoaderUtil;

public class VoideActivity extends BaseActivity {

    @Bind(R.id.video_view)
    FrameLayout videoview;
    @Bind(R.id.web_voide)
    WebView webView;
    @Bind(R.id.shadow)
    TextView shadow;
    @Bind(R.id.voide_list)
    ListView voideList;
    @Bind(R.id.empty)
    LinearLayout emptyView;
    @Bind(R.id.nest_refresh)
    NestRefreshLayout nestRefreshLayout;
    private NetworkUI networkUI;

    /**
     * Created in initView. initData and getData both write into it, so initView must run before
     * either of them.
     */
    private _Adapter adapter;
    /**
     * Holds the list being shown. Page 1 replaces it and later pages append to its data list, so
     * the adapter shows this object's list.
     */
    private VideoInfo videoInfo;
    /**
     * Index into videoInfo's data list of the video opened at launch; only initData reads it.
     */
    private int position;

    /**
     * Written by onConfigurationChanged: true after a change to portrait, false after a change to
     * landscape.
     */
    private Boolean islandport = true;
    private mWebChromeClient mWebchromeclient;
    /**
     * Non-null only while a page's full-screen view is attached to videoview. Both chrome client
     * callbacks test it to tell whether full screen is active.
     */
    private View xCustomView;
    private WebChromeClient.CustomViewCallback xCustomViewCallback;
    private int ztid;
    /**
     * Last page requested. onLoading raises it before fetching and onError lowers it again, so a
     * failed page is asked for again on the next load.
     */
    private int mCurPage = 1;
    /**
     * Tag filter passed in from the fragment. It is null when the fragment had no tag selected.
     */
    private String mCurTag = null;

    /**
     * Acts only on the shadow view, which the binder wires to this method; it shows a toast and
     * changes no state.
     */
    @OnClick(R.id.shadow)
    public void onClick(View view) {
        if (view.getId() == R.id.shadow) {
            ToastUtil.showAppToast(this, "全屏");
        }
    }


    /**
     * The extra keys here must match the ones getIntentData reads. VideoInfo is passed as a
     * Serializable extra, so it has to stay Serializable.
     */
    public static void launch(Context context, int position, VideoInfo videoInfo, int ztid, String tag) {
        Intent intent = new Intent(context, VoideActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("info", videoInfo);
        intent.putExtra("tag", tag);
        intent.putExtra("ztid", ztid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. Fields are bound before any view is touched, and the intent is read
        // before initData needs position and videoInfo. initView creates the adapter that initData
        // fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_voide_full);
        ButterKnife.bind(this);
        getIntentData();
        initRefreshView();
        initView();
        initData();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reloads the current page when the activity leaves the foreground, so the player page
        // starts again from its initial state.
        webView.reload();
    }

    private void getIntentData() {
        // The field's current value, 0 at this point, is the fallback when the extra is missing.
        position = getIntent().getIntExtra("position", position);
        videoInfo = (VideoInfo) getIntent().getSerializableExtra("info");
        // A missing list is only logged. initData then skips both loading a video and filling the
        // list.
        if (videoInfo == null) {
            Log.e(VoideActivity.class.getName(), "videoInfo == null");
        }
        mCurTag = getIntent().getStringExtra("tag");
        ztid = getIntent().getIntExtra("ztid", 0);
    }

    /**
     * Pull-to-refresh is turned off, so only load-more at the end of the list makes a request, and
     * onRefresh is left empty.
     */
    private void initRefreshView() {
        nestRefreshLayout.setPullRefreshEnable(false);
        nestRefreshLayout.setEmptyView(emptyView);
        nestRefreshLayout.setOnLoadingListener(new OnPullListener() {
            @Override
            public void onRefresh(AbsRefreshLayout listLoader) {
            }

            @Override
            public void onLoading(AbsRefreshLayout listLoader) {
                // Raised before the request so that getData asks for the next page; onError lowers
                // it again on failure.
                mCurPage++;
                getData(mCurTag, mCurPage);
            }
        });
    }

    /**
     * 获取html中src字段
     */
    private String getSrc(String html) {
        if (html == null) {
            return null;
        }

        final String SRC_FALG = "src=\"";
        // Takes the last src=" and cuts at the first quote after it. For <iframe
        // src="v.html"></iframe> the result is v.html. Input without src=" comes back unchanged,
        // and null gives null.
        int iStart = html.lastIndexOf(SRC_FALG);
        if (iStart != -1) {
            html = html.substring(iStart + SRC_FALG.length());

            int iEnd = html.indexOf("\"");
            if (iEnd != -1) {
                html = html.substring(0, iEnd);
            }
        }


        return html;
    }

    /**
     * Fetches one page of ztid's list for tag and merges it into videoInfo. An empty page 1 clears
     * the adapter, and an empty later page tells the layout that everything is loaded. A non-empty
     * page 1 replaces videoInfo, and later pages append to it: for example, 10 items plus a second
     * page of 10 show 20 rows.
     */
    private void getData(String tag, final int page) {
        NetHelper.GetVoideList(ztid, tag, page, new IResponse<VideoInfo>() {
            @Override
            public void onData(VideoInfo data) {
                if (data.getData().isEmpty()) {
                    if (page == 1) {
                        adapter.setDatas(null);
                    } else {
                        nestRefreshLayout.onLoadAll();
                    }
                } else {
                    if (page == 1) {
                        VoideActivity.this.videoInfo = data;
                    } else {
                        VoideActivity.this.videoInfo.getData().addAll(data.getData());
                    }
                    adapter.setDatas(VoideActivity.this.videoInfo.getData());
                    nestRefreshLayout.onLoadFinished();
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.showAppToast(YgApplication.getAppContext(), msg);
                nestRefreshLayout.onLoadFinished();
                // Undoes the increment made in onLoading, so the next scroll to the end retries
                // the same page.
                mCurPage--;
            }
        }, null);
    }

    private void initData() {
        if (videoInfo != null) {
            // position must be a valid index into the list passed in; it is the row tapped in the
            // fragment's list built from this same data.
            String url = videoInfo.getData().get(position).getVideo_url();
            Log.e("voide", url);
            // The stored URL is escaped HTML, so fromHtml unescapes it before the src is cut out.
            // For &lt;iframe src=&quot;v.html&quot;&gt; this gives <iframe src="v.html"> and then
            // v.html.
            String urlsrc = getSrc(Html.fromHtml(url).toString());
            if (urlsrc != null) {
                webView.loadUrl(urlsrc);
            }
            // Shows the list the fragment already had, so videos can be switched without a new
            // request.
            adapter.setDatas(videoInfo.getData());
        }
    }

    private void initView() {
        // JavaScript and DOM storage are turned on for the loaded player pages. NARROW_COLUMNS
        // with overview mode fits wide pages to the screen.
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        setting.setLoadWithOverviewMode(true);
        setting.setSaveFormData(true);
        setting.setDomStorageEnabled(true);

        // The chrome client is kept in a field and handles full screen. The WebViewClient keeps
        // pages that links open inside this WebView.
        mWebchromeclient = new mWebChromeClient();
        webView.setWebChromeClient(mWebchromeclient);
        webView.setWebViewClient(new xWebViewClientent());

        adapter = new _Adapter(this, R.layout.item_voide);
        voideList.setAdapter(adapter);
        voideList.setEmptyView(emptyView);
        voideList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.setSelected(true);
                VideoInfo.Data data = (VideoInfo.Data) parent.getAdapter().getItem(position);
                if (data != null) {
                    String url = getSrc(data.getVideo_url());
                    String urlsrc = getSrc(Html.fromHtml(url).toString());
                    if (urlsrc != null) {
                        webView.loadUrl(urlsrc);
                    }
                }
            }
        });
    }

    /**
     * Asks for portrait and shows the WebView in place of the full-screen container;
     * switchLandscape does the reverse.
     */
    private void switchPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        videoview.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    private void switchLandscape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        webView.setVisibility(View.GONE);
        videoview.setVisibility(View.VISIBLE);
    }

    /**
     * Only records the new orientation in islandport. Android calls this, instead of restarting
     * the activity, only for configuration changes the activity declares it handles.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i("testwebview", "=====<<<  onConfigurationChanged  >>>=====");
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i("webview", "   现在是横屏1");
            islandport = false;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.i("webview", "   现在是竖屏1");
            islandport = true;
        }
    }

    public class xWebViewClientent extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("webviewtest", "shouldOverrideUrlLoading: " + url);
            return false;
        }
    }

    /**
     * Swaps the WebView for the page's full-screen view inside videoview, and back again.
     */
    public class mWebChromeClient extends WebChromeClient {
        private View xprogressvideo;
        private Bitmap xdefaltvideo;

        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            // Orientation and WebView visibility change before the check below. A second request
            // while one view is already shown therefore still leaves landscape with the WebView
            // hidden.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            webView.setVisibility(View.GONE);
            //如果已有全屏视图，直接结束新的视图
            if (xCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            // The callback is stored so that onHideCustomView can tell the page its view was
            // removed.
            videoview.addView(view);
            xCustomView = view;
            xCustomViewCallback = callback;
            videoview.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHideCustomView() {
            if (xCustomView == null)// 不是全屏播放状态
                return;
            // Undoes onShowCustomView: back to portrait, detach and forget the view, hide the
            // container, notify the page, then show the WebView again.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            xCustomView.setVisibility(View.GONE);
            videoview.removeView(xCustomView);
            xCustomView = null;
            videoview.setVisibility(View.GONE);
            xCustomViewCallback.onCustomViewHidden();
            webView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds one row per VideoInfo.Data: a thumbnail loaded through ImageLoaderUtil, the title,
     * and updatetime formatted as a yyyy-MM-dd date from a Unix timestamp.
     */
    private class _Adapter extends CommonAdapter<VideoInfo.Data> {

        public _Adapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, VideoInfo.Data data) {
            ImageLoaderUtil.loadImage(data.getThumb(), (ImageView) holder.getView(R.id.i_voide_ico));
            holder.setText(R.id.i_voide_title, data.getTitle());
            holder.setText(R.id.i_voide_date, DateUtil.formatUnixTimeStamp("yyyy-MM-dd", data.getUpdatetime()));
        }
    }
}
