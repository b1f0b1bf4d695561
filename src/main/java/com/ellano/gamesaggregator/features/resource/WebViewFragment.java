/*
 * Shows a web page inside a tab: either a URL given directly, or the first entry of a gift or
 * service list fetched by topic id. The owner calls one of the setInfo overloads before the view
 * is created. onCreateView then binds the views, configures the WebView, and either loads mUrl or
 * calls getData. The list callbacks fill a tag cloud whose tags map by index to list entries,
 * toggle an indicator on the tab strip and load the first entry, after which tag taps and link
 * clicks change the page.
 */
package com.ellano.gamesaggregator.features.resource;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.abs.ui.BaseFragment;
import com.ellano.gamesaggregator.abs.ui.FullWebActivity;
import com.ellano.gamesaggregator.beans.ServerTabInfo;
import com.ellano.gamesaggregator.customview.MyExpandViewSupport;
import com.ellano.gamesaggregator.customview.MyPagerSlidingTabStrip;
import com.ellano.gamesaggregator.customview.MyTagContainerLayout;
import com.ellano.gamesaggregator.customview.MyTagView;
import com.ellano.gamesaggregator.customview.NetworkUI;
import com.ellano.gamesaggregator.customview.ProgressWebView;
import com.ellano.gamesaggregator.database.dao.IndicatorStatusDao;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;
import com.ellano.gamesaggregator.utils.TagViewHelper;

public class WebViewFragment extends BaseFragment {

    /**
     * Chooses the list request and the URL field: gift uses resources_url and service uses
     * service_url, while unknow fetches nothing and loads no page on tag taps.
     */
    public enum Type {
        unknow, gift, service;
    }

    /**
     * This field is static, so every instance shares it. It is reread from the dimension on each
     * onCreateView and used as the line height of the expandable tag cloud.
     */
    private static int LINE_HEIGHT;
    private boolean isShowTagLayout = false;
    private int appid, ztid;
    private String mUrl;
    private Type type;
    private ServerTabInfo serverTabInfo;
    @Bind(R.id.root)
    LinearLayout root;
    @Bind(R.id.server)
    ProgressWebView webView;
    @Bind(R.id.linear_cloud)
    RelativeLayout linearCloud;
    @Bind(R.id.tag_cloud)
    MyTagContainerLayout tagCloud;
    @Bind(R.id.tag_pull3)
    ImageView tagPull;
    private TagViewHelper helper;
    private MyPagerSlidingTabStrip tabStrip;
    private int position;

    /**
     * Must run before onCreateView. Clearing mUrl makes onCreateView fetch the list instead of
     * loading a page, and the tab strip and position are needed later to find the indicator.
     */
    public void setInfo(MyPagerSlidingTabStrip tabStrip, int position, int appid, int ztid, Type type, boolean isShowTagLayout) {
        this.appid = appid;
        this.ztid = ztid;
        this.type = type;
        this.mUrl = null;
        this.tabStrip = tabStrip;
        this.position = position;
        this.isShowTagLayout = isShowTagLayout;
    }

    /**
     * Sets only the URL, so onCreateView loads it directly. When called after the other overload,
     * it wins, because that overload clears mUrl.
     */
    public void setInfo(String url) {
        this.mUrl = url;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.frag_server, container, false);
        ButterKnife.bind(this, root);

        LINE_HEIGHT = (int) getResources().getDimension(R.dimen.tag_line_height);
        helper = new TagViewHelper(tagCloud);
        tagCloud.setOnTagClickListener(new MyTagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // Tapping the tag that is already selected does nothing. Tag indices match list
                // indices because tags are added in list order, so in gift mode tapping tag 2
                // loads entry 2's resources_url.
                if (helper.getCurrent() != position) {
                    helper.select(position, text);
                    if (type == Type.gift) {
                        mUrl = serverTabInfo.getData().get(position).getResources_url();
                    } else if (type == Type.service) {
                        mUrl = serverTabInfo.getData().get(position).getService_url();
                    } else {
                        // With the unknow type the selection still moves, but no page is loaded.
                        return;
                    }
                    webView.loadUrl(mUrl);
                }
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links leaving the current page open in a full-screen web activity
                if (mUrl != null && !url.equals(mUrl)) {
                    FullWebActivity.launch(getActivity(), url);
                } else {
                    webView.loadUrl(url);
                }
                // Links load in place when they match mUrl or while mUrl is still null. Returning
                // true tells the WebView this method handled the URL, so it does not load it a
                // second time on its own.
                return true;
            }
        });
        // JavaScript, wide viewport and overview mode let wide pages fit the screen, and zoom
        // works by gesture with the on-screen buttons hidden.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        if (mUrl == null) {
            getData();
        } else {
            webView.loadUrl(mUrl);
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first resume right after creation, so whatever
        // onCreateView began loading is requested again.
        webView.reload();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The generated unbind nulls the view fields, so callbacks that arrive later see webView
        // as null and return.
        ButterKnife.unbind(this);
    }


    private void getData() {
        if (type == Type.gift) {
            NetHelper.GetGiftQuery(ztid, new IResponse<ServerTabInfo>() {
                @Override
                public void onData(ServerTabInfo data) {
                    // The request can finish after onDestroyView; a null webView means the views
                    // are gone.
                    if (webView == null) {
                        return;
                    }
                    serverTabInfo = data;
                    // An empty list hides the tag area and leaves the page unloaded.
                    if (serverTabInfo.getData().isEmpty()) {
                        linearCloud.setVisibility(View.GONE);
                    } else {

                        if (isShowTagLayout) {
                            linearCloud.setVisibility(View.VISIBLE);
                            for (ServerTabInfo.Data item : data.getData()) {
                                tagCloud.addTag(item.getName());
                            }
                            // Once the expand helper reports its layout, the first tag is marked
                            // selected to match the first entry loaded below.
                            MyExpandViewSupport support = new MyExpandViewSupport(tagCloud, tagPull, LINE_HEIGHT);
                            support.setOnUiListener(new MyExpandViewSupport.OnUiListener() {
                                @Override
                                public void onUi(int maxheight) {
                                    helper.select(0, serverTabInfo.getData().get(0).getName());
                                }
                            });
                        }
                        // Needs the tab strip from the first setInfo. If the list holds null at
                        // position, the indicator step is skipped.
                        TextView textView = tabStrip.indicatorArrayList.get(position);
                        if (textView != null) {
                            // Takes the newest update time over all entries and counts empty times
                            // as 0, so times "", "1500" and "900" give 1500. A non-numeric time
                            // makes parseLong throw.
                            long lastest = 0L;
                            for (ServerTabInfo.Data item : data.getData()) {
                                if (item.getUpdate_time().isEmpty()) {
                                    item.setUpdate_time("0");
                                }
                                lastest = Math.max(lastest, Long.parseLong(item.getUpdate_time()));
                            }
                            Log.d("小红点", "礼包的最新时间 " + lastest);
                            // The DAO's answer for this app id, the gift key and the newest time
                            // decides whether the indicator shows.
                            boolean isShow = IndicatorStatusDao.getInstance().compareUpdateTime(appid, "gift", lastest, true, false);
                            textView.setVisibility(isShow ? View.VISIBLE : View.GONE);
                        }

                        // Storing the first entry's URL in mUrl also makes it the page that the
                        // link handler treats as current.
                        mUrl = data.getData().get(0).getResources_url();
                        webView.loadUrl(mUrl);
                    }

                }
            }, new NetworkUI(root));
        } else if (type == Type.service) {
            // Follows the same flow as the gift branch, but with the service request, service_url
            // and the service key, and without the log line.
            NetHelper.GetServerTab(ztid, new IResponse<ServerTabInfo>() {
                @Override
                public void onData(ServerTabInfo data) {
                    if (webView == null) {
                        return;
                    }
                    serverTabInfo = data;
                    if (serverTabInfo.getData().isEmpty()) {
                        linearCloud.setVisibility(View.GONE);
                    } else {
                        if (isShowTagLayout) {
                            linearCloud.setVisibility(View.VISIBLE);
                            for (ServerTabInfo.Data item : data.getData()) {
                                tagCloud.addTag(item.getName());
                            }
                            MyExpandViewSupport support = new MyExpandViewSupport(tagCloud, tagPull, LINE_HEIGHT);
                            support.setOnUiListener(new MyExpandViewSupport.OnUiListener() {
                                @Override
                                public void onUi(int maxheight) {
                                    helper.select(0, serverTabInfo.getData().get(0).getName());
                                }
                            });
                        }

                        TextView textView = tabStrip.indicatorArrayList.get(position);
                        if (textView != null) {
                            long lastest = 0L;
                            for (ServerTabInfo.Data item : data.getData()) {
                                if (item.getUpdate_time().isEmpty()) {
                                    item.setUpdate_time("0");
                                }
                                lastest = Math.max(lastest, Long.parseLong(item.getUpdate_time()));
                            }
                            boolean isShow = IndicatorStatusDao.getInstance().compareUpdateTime(appid, "service", lastest, true, false);
                            textView.setVisibility(isShow ? View.VISIBLE : View.GONE);
                        }
                        mUrl = data.getData().get(0).getService_url();
                        webView.loadUrl(mUrl);
                    }
                }
            }, new NetworkUI(root));
        } else if (type == Type.unknow) {

        }
    }
}
