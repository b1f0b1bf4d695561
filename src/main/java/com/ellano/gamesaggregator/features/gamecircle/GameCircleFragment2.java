/*
 * Shows a paged list of circles. The view is inflated once and bound, then the first page of ten
 * is requested. Pull-to-refresh restarts at page 1, and load-more asks for the page after the last
 * one applied. Replies arrive through getData's callback, which keeps only the reply for the page
 * most recently asked for. It replaces the held list on page 1, appends to it otherwise, then
 * refreshes the adapter.
 */
package com.ellano.gamesaggregator.features.gamecircle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.abs.ui.BaseFragment;
import com.ellano.gamesaggregator.beans.gamecircle.GCCircleListInfo;
import com.ellano.gamesaggregator.customview.CircleTitleBar;
import com.ellano.gamesaggregator.customview.NetworkUI;
import com.ellano.gamesaggregator.customview.refresh_loadmore.MyAbsRefreshLayout;
import com.ellano.gamesaggregator.customview.refresh_loadmore.MyNestRefreshLayout;
import com.ellano.gamesaggregator.customview.refresh_loadmore.MyOnPullListener;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;

@Deprecated
public class GameCircleFragment2 extends BaseFragment{
    @Bind(R.id.titlebar)
    CircleTitleBar titlebar;
    @Bind(R.id.tv_usernum)
    TextView tvUsernum;
    @Bind(R.id.tv_get_resource)
    TextView tvGetResource;
    @Bind(R.id.ll_header)
    LinearLayout llHeader;
    @Bind(R.id.lv_circle)
    ListView lvCircle;

    @Bind(R.id.empty)
    LinearLayout empty;

    @Bind(R.id.nest_refresh)
    MyNestRefreshLayout nestRefresh;

    @Bind(R.id.root)
    LinearLayout root;

    GCAdapter adapter;

    /**
     * Page most recently requested; a reply for any other page is dropped.
     */
    int mCurPage = 1;

    /**
     * Last page whose data was applied. Load-more asks for this plus one, so a request that never
     * delivers data is asked for again rather than skipped.
     */
    int mLoadedPage = 0;

    GCCircleListInfo bean;

    private View mainView;

    boolean isShowMenu = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {


        // The inflated view survives onDestroyView, so a recreated fragment view reuses it instead
        // of inflating again.
        if(mainView == null) {
            mainView = LayoutInflater.from(getActivity()).inflate(R.layout.v3_ac_gamecircle, container, false);
        }

        return mainView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding has to come before initViews, which uses the bound fields. It runs again on the
        // reused view after each unbind in onDestroyView.
        ButterKnife.bind(this, mainView);

        initViews();
        mCurPage = 1;
        getData();
    }

    private void initViews() {

        titlebar.setBackShow(false);

        llHeader.setVisibility(isShowMenu ? View.VISIBLE : View.GONE);

        adapter = new GCAdapter(getActivity(), R.layout.v2_item_circle);
        lvCircle.setAdapter(adapter);
        nestRefresh.setEmptyView(empty);
        nestRefresh.setOnLoadingListener(new MyOnPullListener() {
            @Override
            public void onRefresh(MyAbsRefreshLayout listLoader) {
                mCurPage = 1;
                getData();
            }

            @Override
            public void onLoading(MyAbsRefreshLayout listLoader) {
                mCurPage = mLoadedPage + 1;
                getData();
            }
        });

    }

    private void getData() {
        // The page is captured now so the callback can compare it with mCurPage when the reply
        // comes. Example: with page 2 loaded, load-more sends page 3. A refresh before that reply
        // sets mCurPage to 1, so the page-3 reply is ignored.
        final int page = mCurPage;
        NetHelper.getCircleAllList(page, 10, new IResponse<GCCircleListInfo>() {
            @Override
            public void onData(GCCircleListInfo data) {
                if (page != mCurPage) {
                    return;
                }
                mLoadedPage = page;
                if (page == 1) {
                    bean = data;
                } else {
                    // Later pages are appended to the list that came with page 1, so bean holds
                    // every page loaded so far.
                    bean.getData().addAll(data.getData());
                }
                adapter.setDatas(bean.getData());
                adapter.notifyDataSetChanged();
            }
        }, new NetworkUI(root));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
