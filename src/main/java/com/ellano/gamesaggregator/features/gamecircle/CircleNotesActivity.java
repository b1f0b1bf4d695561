/*
 * Shows one user's circle posts as a paged list with pull-to-refresh and load-more. The user id
 * comes from the launch extra. Whether it matches the logged-in user decides the title and whether
 * delete is offered. getData asks NetHelper for ten posts per page: page 1 replaces the stored
 * info, later pages append to it, and the adapter is refilled from info each time. mCurPage moves
 * forward before a load-more and back when that page is empty or fails, so the next pull retries
 * the same page.
 */
package com.ellano.gamesaggregator.features.gamecircle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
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
import cn.nekocode.emojix.Emojix;

import com.belrovio.utils.AppUtil;
import com.belrovio.utils.ToastUtil;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.beans.gamecircle.GCCircleListInfo;
import com.ellano.gamesaggregator.customview.NetworkUI;
import com.ellano.gamesaggregator.database.bean.User;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;
import com.ellano.gamesaggregator.utils.CommonUtils;

public class CircleNotesActivity extends BaseV2Activity {

    /**
     * Extra key carrying the user id whose posts are listed.
     */
    private static final String CIRCLE_KEY = "CircleKey";
    @Bind(R.id.tv_bar_title)
    TextView mTvBarTitle;
    @Bind(R.id.tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.lv_circle)
    ListView lvCircle;
    @Bind(R.id.empty)
    LinearLayout emptyView;
    @Bind(R.id.nest_refresh)
    NestRefreshLayout nestRefreshLayout;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.root)
    LinearLayout root;

    GCAdapter adapter;
    private int mUserId;

    GCCircleListInfo info;
    /**
     * Pages are one-based, and 1 is the refresh page.
     */
    int mCurPage=1;
    /**
     * Read from a "gamename" extra that launch does not set, so it stays null unless the starting
     * intent adds it, and is passed on to NoteDetailActivity.
     */
    String gamename;

    public static void launch(Context context, int userId) {
        Intent intent = new Intent(context, CircleNotesActivity.class);
        intent.putExtra(CIRCLE_KEY, userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_activity_circle_notes);
        ButterKnife.bind(this);
        AppUtil.applyKitKatTranslucency(this, getResources().getColor(R.color.colorTitleBg));
        // -1 is used when the extra is absent.
        mUserId = getIntent().getIntExtra(CIRCLE_KEY, -1);
        gamename = getIntent().getStringExtra("gamename");
        initToolBar(mToolBar, false, "");
        if (mUserId == User.getInstance().getUserId()) {
            mTvBarTitle.setText("我的圈子");
        } else {
            mTvBarTitle.setText("TA的圈子");
        }
        initLayout();
        initRefreshView();
        getData(mCurPage);
    }

    private void initLayout() {
        adapter = new GCAdapter(this, R.layout.v2_item_circle);
        // Delete controls appear only on the logged-in user's own list.
        adapter.setIsShowDel(mUserId == User.getInstance().getUserId());
        lvCircle.setAdapter(adapter);
        lvCircle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NoteDetailActivity.launch(CircleNotesActivity.this, gamename,adapter.getItem(position).getId());
            }
        });
        adapter.setOnEmptyListener(new GCAdapter.OnEmptyListener() {
            @Override
            public void onDel(GCCircleListInfo.Data data) {
                // Keeps info in step with the adapter by removing the first entry with the same
                // id. The break right after remove stops the for-each loop from continuing over
                // the changed list, which would throw ConcurrentModificationException.
                for(GCCircleListInfo.Data danmu: info.getData()){
                    if(danmu.getId()==data.getId()){
                        info.getData().remove(danmu);
                        break;
                    }
                }
            }

            @Override
            public void onEmpty() {
                // Runs when the adapter reports it has no items left, swapping the list for the
                // empty view.
                lvCircle.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initRefreshView() {
        nestRefreshLayout.setEmptyView(emptyView);
        // The loading state is shown before the first request. Refresh resets to page 1, and
        // load-more advances mCurPage before fetching.
        nestRefreshLayout.showLoading();
        nestRefreshLayout.setOnLoadingListener(new OnPullListener() {
            @Override
            public void onRefresh(AbsRefreshLayout listLoader) {
                mCurPage=1;
                getData(mCurPage);
            }

            @Override
            public void onLoading(AbsRefreshLayout listLoader) {
                mCurPage++;
                getData(mCurPage);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unbind the bound views are null. That is why the network callbacks check
        // nestRefreshLayout and lvCircle and return early.
        ButterKnife.unbind(this);
    }

    public void getData(final int page){
        mCurPage=page;
        boolean isshowloading;
        // The NetworkUI overlay on root is passed only for the first load, while info is still
        // null. Later refreshes and load-mores rely on the refresh layout's own indicator.
        if(info==null){
            isshowloading=true;
        }else{
            isshowloading=false;
        }
        NetHelper.getCircleNoteList(mUserId, page, 10, new IResponse<GCCircleListInfo>() {
            @Override
            public void onData(GCCircleListInfo data) {
                if (nestRefreshLayout != null) {
                    nestRefreshLayout.onLoadFinished();
                }
                if (lvCircle == null) {
                    return;
                }
                lvCircle.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                // Page 1 replaces info. An empty or null result shows the empty view and leaves
                // the adapter's previous items untouched.
                if(page==1){
                    info=data;
                    if(info==null||info.getData()==null||info.getData().isEmpty()){
                        lvCircle.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        return;
                    }
                }else{
                    if(data==null||data.getData()==null||data.getData().isEmpty()){
                        // An empty later page steps the counter back. For example, page 3
                        // returning nothing sets mCurPage to 2, so the next load-more asks for 3
                        // again.
                        mCurPage--;
                        ToastUtil.showAppToast(CircleNotesActivity.this, "没有更多了");
                        return;
                    }
                    if(info!=null&&info.getData()!=null){
                        info.getData().addAll(data.getData());
                    }else{
                        info=data;
                    }
                }
                adapter.setDatas(info.getData());
                // startPos is the index of the first newly added post. With 20 kept and 10
                // fetched, 30 - 10 = 20, and the list scrolls there. On page 1 the difference is
                // 0.
                int startPos=info.getData().size()-data.getData().size();
                lvCircle.smoothScrollToPosition(startPos);
            }

            @Override
            public void onError(int code, String msg) {
                // One specific server message prefix also triggers CommonUtils.showNoMore before
                // the default error handling.
                if(msg.startsWith("非法请求：该用户还未")) {
                    CommonUtils.showNoMore();
                }
                super.onError(code, msg);

                if (nestRefreshLayout != null) {
                    nestRefreshLayout.onLoadFinished();
                }
                if (lvCircle == null) {
                    return;
                }
                // Failure on page 1 shows the empty view. Failure on a later page undoes the
                // counter advance so the page is retried.
                if(page==1){
                    lvCircle.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }else{
                    mCurPage--;
                }
            }
        }, isshowloading ?
                new NetworkUI(root) {
                    // The same cleanup as onError runs when NetworkUI reports another error. This
                    // happens only on the first load, because the overlay is passed only then.
                    @Override
                    public void showOtherError(int code, String msg) {
                        super.showOtherError(code, msg);
                        if (nestRefreshLayout != null) {
                            nestRefreshLayout.onLoadFinished();
                        }
                        if (lvCircle == null) {
                            return;
                        }
                        if(page==1){
                            lvCircle.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }else{
                            mCurPage--;
                        }
                    }

                } : null);
    }


    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Emojix before attachment lets that library take part in
        // inflating this activity's views.
        super.attachBaseContext(Emojix.wrap(newBase));
    }
}
