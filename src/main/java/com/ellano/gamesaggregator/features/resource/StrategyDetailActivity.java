/*
 * Shows one strategy article in a web view, with a date and author line, a title bar that appears
 * on scroll, and a floating menu for sharing and collecting. Callers start it with a whole list
 * plus an index (type 1 for strategy lists, type 2 for collection lists), or with a URL (type 3).
 * onCreate reads the intent to find the article id, then requests the article details; the
 * response fills the header, loads the content and sets the collect icon. The footer names the
 * next article in the list. Pulling up past it marks that article read, closes this screen and
 * launches a new instance at the next index.
 */
package com.ellano.gamesaggregator.features.resource;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrovio.utils.DateUtil;
import com.belrovio.utils.DensityUtil;
import com.belrovio.utils.LogUtil;
import com.belrovio.utils.ToastUtil;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.abs.ui.BaseActivity;
import com.ellano.gamesaggregator.beans.CollectionInfo;
import com.ellano.gamesaggregator.beans.CountInfo;
import com.ellano.gamesaggregator.beans.StatusInfo;
import com.ellano.gamesaggregator.beans.StrategyDetailInfo;
import com.ellano.gamesaggregator.beans.StrategyInfo;
import com.ellano.gamesaggregator.customview.CommonWebActivity;
import com.ellano.gamesaggregator.customview.CustomHtmlTask;
import com.ellano.gamesaggregator.customview.LeftTitleBar;
import com.ellano.gamesaggregator.customview.NetworkUI;
import com.ellano.gamesaggregator.customview.ObservableScrollView;
import com.ellano.gamesaggregator.customview.ProgressWebView;
import com.ellano.gamesaggregator.customview.PullScrollView2;
import com.ellano.gamesaggregator.database.bean.StrategyReaded;
import com.ellano.gamesaggregator.database.dao.StrategyReadedDao;
import com.ellano.gamesaggregator.dialog.DialogHelper;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;

import share.UMShare;

public class StrategyDetailActivity extends BaseActivity {
    /**
     * Starts the screen for a result, so the context must be an Activity or the cast fails. The
     * whole StrategyInfo list is sent so the screen can move on to later entries.
     */
    public static void lunch(Context context, int index, int code, StrategyInfo mInfo) {
        Intent intent = new Intent(context, StrategyDetailActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("info", mInfo);
        intent.putExtra("type", 1);
        ((Activity) context).startActivityForResult(intent, code);
    }

    /**
     * Same as the strategy variant, but carries a CollectionInfo list and type 2.
     */
    public static void lunch(Context context, int index, int code, CollectionInfo mInfo) {
        Intent intent = new Intent(context, StrategyDetailActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("info", mInfo);
        intent.putExtra("type", 2);
        ((Activity) context).startActivityForResult(intent, code);
    }

    /**
     * Carries only the URL and starts without a result, so any Context works here.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, StrategyDetailActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", 3);
        context.startActivity(intent);
    }

    @Bind(R.id.titlebar_back)
    ImageView titlebar_back;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.linear_title)
    LinearLayout linearTitle;
    @Bind(R.id.tv_content)
    ProgressWebView tvContent;

    @Bind(R.id.scrollview)
    PullScrollView2 scrollview;

    @Bind(R.id.titlebar)
    LeftTitleBar titlebar;

    /**
     * Position of the shown article in the passed list; the footer and the pull-up use index+1.
     */
    int index;
    /**
     * 1 means mStrategyInfo is set and 2 means mCollectionInfo is set; only the matching list
     * field is filled.
     */
    int type;
    /**
     * Article id, used by getData and by both collection requests.
     */
    int id;
    ImageView menuView;
    ImageView collectView;
    UMShare umShare;
    /**
     * Latest article details, null until getData's response arrives; the share and collect clicks
     * do nothing while it is null.
     */
    StrategyDetailInfo info;
    @Bind(R.id.footer)
    LinearLayout footer;
    @Bind(R.id.footertip)
    TextView footertip;
    @Bind(R.id.loadmore)
    TextView loadmre;
    StrategyInfo mStrategyInfo;
    CollectionInfo mCollectionInfo;
    StrategyInfo.Data mCurrStrategyInfo;
    CollectionInfo.Data mCurrCollectInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_strategy_detail);
        ButterKnife.bind(this);
        // getIntentData must run before getData, because getData sends the id it sets. initViews
        // also runs before getData, since the response handler calls updateCollectView, which
        // needs collectView from the floating menu.
        getIntentData();
        initViews();
        getData();
        // Tapped links are opened in CommonWebActivity. Returning true keeps this WebView on the
        // article.
        tvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                CommonWebActivity.launch(StrategyDetailActivity.this, "", url, true);
                return true;
            }
        });
        umShare=new UMShare(this);
        // For example, with index 2 in a list of 3 entries, next is 3, which is not below 3, so
        // the last-article notice is shown and loadmre is cleared.
        int next=index+1;
        if(type==1){
            if(next<mStrategyInfo.getData().size()){
                StrategyInfo.Data mInfo= mStrategyInfo.getData().get(next);
                if(mInfo!=null){
                    loadmre.setText(mInfo.getTitle());
                }
            }else{
                footertip.setText("-------- 已经是最后一篇了 --------");
                loadmre.setText("");
            }
        }else if(type==2){
            if(next<mCollectionInfo.getData().size()){
                CollectionInfo.Data mInfo= mCollectionInfo.getData().get(next);
                if(mInfo!=null){
                    loadmre.setText(mInfo.getTitle());
                }
            }else{
                footertip.setText("-------- 已经是最后一篇了 --------");
                loadmre.setText("");
            }
        }

        // Hands the footer views to the scroll view; the pull-up listener below decides what
        // happens when the footer is pulled.
        scrollview.setFooterView(footer,loadmre);
        // Pulling up past the footer opens the next article in the list
        scrollview.setOnUpListener(new PullScrollView2.OnUpListener() {
            @Override
            public boolean onup() {
                // Recomputed on each pull rather than captured, since index is a field. At the end
                // of the list it returns false and leaves this screen open.
                int next=index+1;
                if(type==1){
                    if(next>=mStrategyInfo.getData().size()){
                        return false;
                    }
                    StrategyInfo.Data mInfo= mStrategyInfo.getData().get(next);
                    // Marks the next article read before opening it. The new screen is launched
                    // with request code 1 for both list types.
                    StrategyReadedDao.getInstance().createOrUpdate(new StrategyReaded(mInfo.getId()));
                    setResult(RESULT_OK);
                    finish();
                    StrategyDetailActivity.lunch(StrategyDetailActivity.this,next,1,mStrategyInfo);
                }else if(type==2){
                    if(next>=mCollectionInfo.getData().size()){
                        return false;
                    }
                    CollectionInfo.Data mInfo= mCollectionInfo.getData().get(next);
                    StrategyReadedDao.getInstance().createOrUpdate(new StrategyReaded(mInfo.getId()));
                    setResult(RESULT_OK);
                    finish();
                    StrategyDetailActivity.lunch(StrategyDetailActivity.this,next,1,mCollectionInfo);
                }
                // Applied after the new screen starts, so that change slides up.
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                return true;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        tvContent.reload();
    }

    @Override
    public void onBackPressed() {
        // Every exit path, whether back press, the title bar back view or titlebar_back, returns
        // RESULT_OK without data.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to UMShare so a share flow started from the menu can finish.
        umShare.onActivityResult(requestCode, resultCode, data);
    }

    private void getIntentData() {
        // Missing extras give index 0 and type 1.
        index = getIntent().getIntExtra("index", 0);
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            mStrategyInfo = (StrategyInfo) getIntent().getSerializableExtra("info");
            // index must be valid for the list, or get throws here during onCreate.
            mCurrStrategyInfo = mStrategyInfo.getData().get(index);
            id = mCurrStrategyInfo.getId();
        } else if (type == 2) {
            mCollectionInfo = (CollectionInfo) getIntent().getSerializableExtra("info");
            mCurrCollectInfo = mCollectionInfo.getData().get(index);
            id = mCurrCollectInfo.getId();
        }

    }

    private void getData() {
        // The response is delivered through IResponse; if data is null, nothing is updated and
        // info still keeps the response.
        NetHelper.GetNews(id, new IResponse<StrategyDetailInfo>() {
            @Override
            public void onData(StrategyDetailInfo mInfo) {
                info = mInfo;
                StrategyDetailInfo.Data data = mInfo.getData();
                if (data != null) {
                    titlebar.setTitleText(data.getTitle());
                    tvTitle.setText(data.getTitle());
                    // Formats the Unix update time with the given pattern and appends the author
                    // after a space.
                    String time = DateUtil.formatUnixTimeStamp("yyyy-MM-dd HH:mm:ss", data.getUpdatetime());
                    tvDate.setText(time + " " + data.getAuthor());
                    // Content is loaded only for a non-empty URL, so a null or blank URL leaves
                    // the web view empty.
                    if (data.getUrl() != null && !data.getUrl().isEmpty()) {
                        new CustomHtmlTask(tvContent, data.getUrl(), 1).execute();
                    }
                    LogUtil.e("is_point=" + data.is_point());
                    // Sets the collect icon from the server's is_point flag.
                    updateCollectView(data.is_point());
                }
            }
        }, new NetworkUI(scrollview));
    }

    private void updateCollectView(boolean ispoint) {
        // true shows the collected icon, false the plain one; both the response and the collect
        // toggles call this.
        if (ispoint) {
            collectView.setImageResource(R.drawable.ic_content_follow);
        } else {
            collectView.setImageResource(R.drawable.ic_content_follow_nor);
        }
    }

    /**
     * Turns on JavaScript and DOM storage, fits wide pages in one column at overview scale, and
     * allows pinch zoom without the on-screen zoom buttons.
     */
    private void initWebView(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);
    }

    /**
     * Tracks whether the floating title bar is shown, so the scroll listener changes visibility
     * only when y crosses the threshold.
     */
    boolean isShowTitleBar;

    private void initViews() {
        titlebar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });
        initWebView(tvContent);
        titlebar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

        scrollview.setScrollViewListener(new ObservableScrollView.OnScrollChangeListener() {
            // The threshold is 96dp converted to pixels once, when the listener is created.
            final int height = DensityUtil.dp2px(StrategyDetailActivity.this, 96);

            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // For example, at a density of 2 the threshold is 192px: scrolling to y=200 shows
                // the bar, and going back to y=150 hides it. Between crossings no call to
                // setVisibility is made.
                if (!isShowTitleBar) {
                    if (y >= height) {
                        titlebar.setVisibility(View.VISIBLE);
                        isShowTitleBar = true;
                    }
                } else {
                    if (y <= height) {
                        titlebar.setVisibility(View.GONE);
                        isShowTitleBar = false;
                    }
                }
            }
        });
        initFloatingActionMenu();
    }


    private void initFloatingActionMenu() {
        // 72dp, used as the width and height of both sub-buttons.
        int px = DensityUtil.dp2px(this, 72);
        ImageView icon = new ImageView(this);
        icon.setImageResource(R.drawable.ic_content_add);
        // Kept so the menu state listener can swap this icon between add and delete.
        menuView = icon;
        FloatingActionButton actionButton = new FloatingActionButton.Builder(this)
                .setContentView(icon)
                .build();
        actionButton.setBackgroundColor(Color.TRANSPARENT);
        SubActionButton.Builder itemBuilder = new SubActionButton.Builder(this);
        ImageView itemIcon = new ImageView(this);
        itemIcon.setImageResource(R.drawable.ic_content_share);
        SubActionButton button = itemBuilder.setContentView(itemIcon).build();
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setLayoutParams(new ViewGroup.LayoutParams(px, px));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs the loaded article's id and thumbnail, so it waits until getData
                // has filled info.
                if(info!=null && info.getData()!=null){
                    DialogHelper.ShareDialog(StrategyDetailActivity.this,umShare,2,info.getData().getId(),info.getData().getThumb());
                }
            }
        });

        // Built here and kept as a field, because updateCollectView changes its image after the
        // menu exists.
        collectView=new ImageView(this);
        collectView.setImageResource(R.drawable.ic_content_follow_nor);
        // The same builder is reused; only the content view changes between the two sub-buttons.
        SubActionButton button2 = itemBuilder.setContentView(collectView).build();
        button2.setBackgroundColor(Color.TRANSPARENT);
        button2.setLayoutParams(new ViewGroup.LayoutParams(px, px));
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(info!=null && info.getData()!=null){
                    // Chooses delete or add from the local is_point flag. The flag and icon change
                    // only in the success callbacks, so a failed request leaves them as they were.
                    if(info.getData().is_point()){
                        NetHelper.DelCollection(id, new IResponse<StatusInfo>() {
                            @Override
                            public void onData(StatusInfo data) {
                                info.getData().setIs_point(false);
                                updateCollectView(false);
                                ToastUtil.showAppToast(StrategyDetailActivity.this,"已取消收藏");
                            }

                            @Override
                            public void onError(int code, String msg) {
                                ToastUtil.showAppToast(StrategyDetailActivity.this,"取消收藏失败["+msg+"]");
                            }
                        },null);
                    }else{
                        NetHelper.AddCollection(id, 1, new IResponse<CountInfo>() {
                            @Override
                            public void onData(CountInfo data) {
                                info.getData().setIs_point(true);
                                updateCollectView(true);
                                ToastUtil.showAppToast(StrategyDetailActivity.this,"收藏成功");
                            }

                            @Override
                            public void onError(int code, String msg) {
                                // An add error whose message contains this phrase is handled like
                                // a success: the article is marked collected and the success toast
                                // is shown.
                                if(msg.contains("该文章已")){
                                    info.getData().setIs_point(true);
                                    updateCollectView(true);
                                    ToastUtil.showAppToast(StrategyDetailActivity.this,"收藏成功");
                                }else{
                                    ToastUtil.showAppToast(StrategyDetailActivity.this,"收藏失败["+msg+"]");
                                }
                            }
                        },null);
                    }
                }
            }
        });

        final FloatingActionMenu actionMenu = new FloatingActionMenu.Builder(this)
                .addSubActionView(button)
                .addSubActionView(button2)
                .setRadius(DensityUtil.dp2px(StrategyDetailActivity.this, 60))
                .attachTo(actionButton)
                .build();
        // Swaps the main icon while the menu is open and restores it when the menu closes.
        actionMenu.setStateChangeListener(new FloatingActionMenu.MenuStateChangeListener() {
            @Override
            public void onMenuOpened(FloatingActionMenu floatingActionMenu) {
                menuView.setImageResource(R.drawable.ic_content_delete);
            }

            @Override
            public void onMenuClosed(FloatingActionMenu floatingActionMenu) {
                menuView.setImageResource(R.drawable.ic_content_add);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On each return to the foreground, UMShare is asked to dismiss its dialog; the null check
        // covers the case where onCreate has not created it.
        if(umShare!=null){
            umShare.setDialogDismiss();
        }
    }
}
