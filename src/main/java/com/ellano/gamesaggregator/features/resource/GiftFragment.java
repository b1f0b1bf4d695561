/*
 * Shows a list of package entries for the id set through setId, loaded from NetHelper when the
 * view is created. onCreateView binds the views first, then wires the list adapter and the
 * load-more layout, and only then starts the request, because the response callback writes into
 * the adapter. Tapping a row or its button opens that entry's URL in FullWebActivity. mCurPage and
 * the adapter are shared between the callback and the load-more listener.
 */
package com.ellano.gamesaggregator.features.resource;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.ellano.gamesaggregator.abs.ui.FullWebActivity;
import com.ellano.gamesaggregator.beans.PackageListInfo;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;

public class GiftFragment extends BaseFragment {

    @Bind(R.id.lv_gift)
    ListView lvGift;
    @Bind(R.id.empty)
    LinearLayout emptyView;
    @Bind(R.id.nest_refresh)
    NestRefreshLayout nestRefreshLayout;

    /**
     * Page counter read by the response callback: 1 replaces the adapter's rows, anything higher
     * appends to them or marks the list as fully loaded.
     */
    private int mCurPage = 1;

    private int id;
    /**
     * Must be called before onCreateView, because loadData reads id there; otherwise the request
     * is sent with the default 0.
     */
    public void setId(int id){
        this.id = id;
    }

    private _Adapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.frag_gift_android, container, false);
        // Binding must come before initListView and initRefreshView, since both dereference the
        // bound fields.
        ButterKnife.bind(this, root);
        initListView();
        initRefreshView();
        loadData();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, which is why the network callbacks check
        // nestRefreshLayout for null before using it.
        ButterKnife.unbind(this);
    }

    private void initListView() {
        adapter = new _Adapter(getActivity(), R.layout.item_gift);
        lvGift.setAdapter(adapter);
        lvGift.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null item is skipped, so no activity is launched for it.
                PackageListInfo.Data data = (PackageListInfo.Data) parent.getAdapter().getItem(position);
                if (data != null) {
                    FullWebActivity.launch(getActivity(), data.getUrl());
                }
            }
        });
    }

    private void initRefreshView() {
        // Pull-to-refresh is switched off; only the load-more listener below reacts to user
        // gestures.
        nestRefreshLayout.setPullRefreshEnable(false);
        nestRefreshLayout.setEmptyView(emptyView);
        nestRefreshLayout.setOnLoadingListener(new OnPullListener() {
            @Override
            public void onRefresh(AbsRefreshLayout listLoader) {

            }

            @Override
            public void onLoading(AbsRefreshLayout listLoader) {
                // Only the first page is requested, so there is nothing more to load
                nestRefreshLayout.onLoadAll();
            }
        });
    }

    private void loadData() {
        // Page 1 is requested whatever mCurPage holds.
        NetHelper.getPackageList(id, 1, new IResponse<PackageListInfo>() {
            @Override
            public void onData(PackageListInfo data) {
                if (data.getData().isEmpty()) {
                    // An empty result on page 1 clears the list; on a later page it tells the
                    // layout nothing more can load.
                    if (mCurPage == 1) {
                        adapter.setDatas(null);
                    } else if (nestRefreshLayout != null) {
                        nestRefreshLayout.onLoadAll();
                    }
                } else {
                    // For example, with mCurPage at 1 the rows are replaced by this response; at 2
                    // they would be added after the existing rows.
                    if (mCurPage == 1) {
                        adapter.setDatas(data.getData());
                    } else {
                        adapter.getDatas().addAll(data.getData());
                    }
                    if (nestRefreshLayout != null) {
                        nestRefreshLayout.onLoadFinished();
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (nestRefreshLayout != null) {
                    nestRefreshLayout.onLoadFinished();
                    // The page is only stepped back above 1 and while the view still exists, so a
                    // retry asks for the same page again.
                    if (mCurPage > 1) mCurPage--;
                }
            }
        }, null);
    }

    /**
     * Renders one entry per row: title, name as the brief line, and a button that opens the same
     * URL as tapping the row.
     */
    private class _Adapter extends CommonAdapter<PackageListInfo.Data> {

        public _Adapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final PackageListInfo.Data giftInfo) {
            holder.setOnClickListener(R.id.btn_get, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FullWebActivity.launch(getActivity(), giftInfo.getUrl());
                }
            });
            holder.setText(R.id.tv_title, giftInfo.getTitle());
            holder.setText(R.id.tv_brief, giftInfo.getName());
        }
    }
}
