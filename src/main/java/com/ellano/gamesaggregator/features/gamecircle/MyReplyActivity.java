package com.ellano.gamesaggregator.features.gamecircle;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;
import cn.appsdream.nestrefresh.base.OnPullListener;
import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;
import cn.nekocode.emojix.Emojix;

import com.belrovio.utils.AppUtil;
import com.dl7.recycler.helper.RecyclerViewHelper;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.beans.ReplyInfo;
import com.ellano.gamesaggregator.customview.NetworkUI;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;

/**
 * Lists the signed-in user's replies, a page at a time. Pull-to-refresh reloads from page 1, and
 * the list's empty view shows when the first page has no items.
 */
public class MyReplyActivity extends BaseV2Activity {

    /**
     * Next page to request. It is set to 1 on refresh and goes up by one after each successful
     * response.
     */
    private int mPage = 1;
    private MyReplyAdapter mReplyAdapter;

    @Bind(R.id.rv_my_reply)
    RecyclerView mRvMyReply;
    @Bind(R.id.empty)
    LinearLayout emptyView;
    @Bind(R.id.nest_refresh)
    NestRefreshLayout nestRefreshLayout;
    @Bind(R.id.root)
    LinearLayout root;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_bar_title)
    TextView mTvBarTitle;
    @Bind(R.id.tool_bar)
    Toolbar mToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_activity_my_reply);
        ButterKnife.bind(this);

        // Must run before _getData: the request and its callback both use mReplyAdapter, which
        // _initView creates.
        _initView();
        initRefreshView();
        _getData();
    }

    private void initRefreshView() {
        nestRefreshLayout.setEmptyView(emptyView);
        nestRefreshLayout.showLoading();
        nestRefreshLayout.setOnLoadingListener(new OnPullListener() {
            @Override
            public void onRefresh(AbsRefreshLayout listLoader) {
                mPage = 1;
                _getData();
            }

            @Override
            public void onLoading(AbsRefreshLayout listLoader) {
            }
        });
        // Pull-to-load is off and onLoading does nothing, so only a refresh asks for data again,
        // and a refresh always resets mPage to 1.
        nestRefreshLayout.setPullLoadEnable(false);
    }

    private void _getData() {
        NetHelper.getMyReply(mPage, new IResponse<ReplyInfo>() {
            @Override
            public void onData(ReplyInfo data) {
                // Later pages are appended. Page 1 replaces the list and picks which of list and
                // empty view is visible; a null response leaves the old items in place.
                if (mPage > 1) {
                    mReplyAdapter.addItems(data.getData());
                } else {
                    if (data == null || data.getData() == null || data.getData().isEmpty()){
                        mRvMyReply.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        mRvMyReply.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                    if (data != null) {
                        mReplyAdapter.updateItems(data.getData());
                    }
                }
                mPage++;
                nestRefreshLayout.onLoadFinished();
            }

            @Override
            public void onError(int status, String message) {
                nestRefreshLayout.onLoadFinished();
            }
        }, mReplyAdapter == null || mReplyAdapter.getData().isEmpty() ? new NetworkUI(root) {
            @Override
            public void showOtherError(int statusCode, String message) {
                super.showOtherError(statusCode, message);
                // Stops the refresh spinner on error too; otherwise it only stops in onData.
                nestRefreshLayout.onLoadFinished();
            }
        } : null);
    }

    private void _initView() {
        AppUtil.applyKitKatTranslucency(this, getResources().getColor(R.color.colorTitleBg));
        initToolBar(mToolBar, false, "");
        mTvBarTitle.setText("我的评论");
        mReplyAdapter = new MyReplyAdapter(this);
        RecyclerViewHelper.initRecyclerViewV(this, mRvMyReply, true, mReplyAdapter);
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(Emojix.wrap(newBase));
    }

}
