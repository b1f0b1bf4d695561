/*
 * Lists server entries for one id, showing date, server and operator, or an empty view when none
 * come back. onCreateView binds the views, sets the adapter, sets up the refresh layout with
 * pull-to-refresh turned off, then calls loadData. That calls NetHelper.getPackageList with a
 * second argument of 2. mCurPage decides whether a response replaces the list or appends to it.
 * setId must be called before the view is created, since loadData reads id.
 */
package com.ellano.gamesaggregator.features.resource;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;
import cn.appsdream.nestrefresh.base.OnPullListener;
import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

import com.belrovio.common_adapter.CommonAdapter;
import com.belrovio.common_adapter.ViewHolder;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.abs.ui.BaseFragment;
import com.ellano.gamesaggregator.beans.PackageListInfo;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;

public class ServerFragment extends BaseFragment {

    @Bind(R.id.listview)
    ListView lvGift;

    @Bind(R.id.empty)
    LinearLayout emptyView;

    @Bind(R.id.nest_refresh)
    NestRefreshLayout nestRefreshLayout;

    private _Adapter adapter;
    /**
     * At 1 a response replaces the list; at any other value it appends or, when empty, marks
     * loading as complete. onError lowers it by one.
     */
    private int mCurPage = 1;

    private int id;
    public void setId(int id) {
        this.id = id;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        //解析对应的fragment
        View root = LayoutInflater.from(getActivity()).inflate(
                R.layout.frag_server_android, container, false);
        ButterKnife.bind(this, root);
        initListView();
        initRefreshView();
        loadData();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //释放注解
        ButterKnife.unbind(this);
    }

    private void initListView() {
        //初始化listview
        adapter = new _Adapter(getActivity(), R.layout.item_server);
        lvGift.setAdapter(adapter);
    }

    private void initRefreshView() {
        // Pull-to-refresh is off; emptyView is handed to the layout for when the list has no rows.
        nestRefreshLayout.setPullRefreshEnable(false);
        nestRefreshLayout.setEmptyView(emptyView);
        nestRefreshLayout.setOnLoadingListener(new OnPullListener() {
            @Override
            public void onRefresh(AbsRefreshLayout listLoader) {
            }

            @Override
            public void onLoading(AbsRefreshLayout listLoader) {
                // Any load-more pull immediately reports everything loaded, so no further page is
                // requested.
                nestRefreshLayout.onLoadAll();
            }
        });
    }

    private void loadData() {
        NetHelper.getPackageList(id, 2, new IResponse<PackageListInfo>() {
            @Override
            public void onData(PackageListInfo data) {
                // An empty first page clears the list with setDatas(null); an empty later page
                // only marks loading as complete.
                if (data.getData().isEmpty()) {
                    if (mCurPage == 1) {
                        adapter.setDatas(null);
                    }else
                    {
                        nestRefreshLayout.onLoadAll();
                    }
                } else {
                    if (mCurPage == 1) {
                        adapter.setDatas(data.getData());
                    } else {
                        // Later pages are added straight onto the adapter's current list rather
                        // than replacing it.
                        adapter.getDatas().addAll(data.getData());
                    }
                    // The callback can arrive after onDestroyView has nulled the layout, so the
                    // finish call is skipped then.
                    if(nestRefreshLayout != null)
                        nestRefreshLayout.onLoadFinished();
                }
            }
            @Override
            public void onError(int code, String msg) {
                if(nestRefreshLayout != null)
                    nestRefreshLayout.onLoadFinished();
                --mCurPage;
            }
        }, null);
    }

    /**
     * Each row shows a package entry's time, server and operator text.
     */
    private class _Adapter extends CommonAdapter<PackageListInfo.Data> {
        public _Adapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, PackageListInfo.Data info) {
            holder.setText(R.id.date, info.getTime());
            holder.setText(R.id.server, info.getServer());
            holder.setText(R.id.Operators, info.getOperate());
        }
    }
}
