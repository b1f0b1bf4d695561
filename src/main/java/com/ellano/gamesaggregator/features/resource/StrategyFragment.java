/*
 * Shows a paged list of strategy articles for one tag group, with an optional tag cloud that
 * filters the list. onCreateView binds the views, builds the tag helper and adapter, then requests
 * the tags, page 1 of the unfiltered list and the locally stored read records. mCurTag and
 * mCurPage hold the current query: a tag click resets it to page 1, scrolling to the end raises
 * the page, and a response is dropped unless its tag and page still match. Loaded pages build up
 * in strategyInfo, whose items are marked read from the stored records and drawn grey by the
 * adapter.
 */
package com.ellano.gamesaggregator.features.resource;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;
import cn.appsdream.nestrefresh.base.OnPullListener;
import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

import com.belrovio.common_adapter.CommonAdapter;
import com.belrovio.common_adapter.ViewHolder;
import com.belrovio.utils.DateUtil;
import com.belrovio.utils.ToastUtil;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.abs.ui.BaseFragment;
import com.ellano.gamesaggregator.app.YgApplication;
import com.ellano.gamesaggregator.beans.StrategyInfo;
import com.ellano.gamesaggregator.beans.TagInfo;
import com.ellano.gamesaggregator.customview.MyExpandViewSupport;
import com.ellano.gamesaggregator.customview.MyPagerSlidingTabStrip;
import com.ellano.gamesaggregator.customview.MyTagContainerLayout;
import com.ellano.gamesaggregator.customview.MyTagView;
import com.ellano.gamesaggregator.customview.NetworkUI;
import com.ellano.gamesaggregator.database.bean.StrategyReaded;
import com.ellano.gamesaggregator.database.dao.IndicatorStatusDao;
import com.ellano.gamesaggregator.database.dao.StrategyReadedDao;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;
import com.ellano.gamesaggregator.utils.TagViewHelper;

import java.util.List;

public class StrategyFragment extends BaseFragment {
    /**
     * Passed to StrategyDetailActivity.lunch with the tapped position and the loaded data; this
     * class never reads it back.
     */
    private static final int CODE = 1;
    /**
     * Static, so all instances share one value; initView sets it from a dimension resource before
     * the tag callback uses it to build expandViewSupport.
     */
    private static int LINE_HEIGHT;
    @Bind(R.id.root)
    LinearLayout linearLayout;
    @Bind(R.id.linear_cloud)
    RelativeLayout linearCloud;
    @Bind(R.id.tag_cloud)
    MyTagContainerLayout tagCloud;
    @Bind(R.id.tag_pull)
    ImageView tagPull;
    @Bind(R.id.strategy_list)
    ListView strategyList;
    @Bind(R.id.nest_refresh)
    NestRefreshLayout nestRefreshLayout;
    @Bind(R.id.empty)
    LinearLayout emptyView;
    private NetworkUI networkUI;
    private _Adapter adapter;
    private MyExpandViewSupport expandViewSupport;
    private TagViewHelper helper;
    private StrategyInfo strategyInfo;
    /**
     * Set on the first pause and never cleared, so every resume after that reloads the read
     * records and redraws the list.
     */
    private boolean isPause = false;
    private int position;
    private MyPagerSlidingTabStrip tabStrip;
    private int appid;
    private int ztid;
    private int tagid;
    private List<StrategyReaded> strategyReadedList;

    /**
     * Supplies the ids the tag and list requests send and the tab strip that the data callback
     * reads, so it has to be called before onCreateView.
     */
    public void setInfo(MyPagerSlidingTabStrip tabStrip, int position, int appid, int ztid, int tagid) {
        this.appid = appid;
        this.ztid = ztid;
        this.tagid = tagid;
        this.tabStrip = tabStrip;
        this.position = position;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.frag_strategy, container, false);
        ButterKnife.bind(this, rootView);
        networkUI = new NetworkUI(linearLayout, false);
        helper = new TagViewHelper(tagCloud);
        initView();
        getTagData();
        // These must be set before getData runs, because the response handler compares its own tag
        // and page with them and drops any reply that does not match.
        mCurTag = null;
        mCurPage = 1;
        getData(mCurTag, mCurPage);
        getDb();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Clearing this lets a later onCreateView build a new expander around the new tag views
        // instead of keeping one that wraps destroyed ones.
        expandViewSupport = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 重新获取已读列表
        if (isPause) {
            strategyReadedList = StrategyReadedDao.getInstance().queryAllByUser();
            updateReaded(strategyInfo);
            adapter.notifyDataSetChanged();
        }
    }

    private void initRefreshView() {
        // Only loading more at the bottom is enabled; pulling down to refresh does nothing, and
        // onRefresh is left empty.
        nestRefreshLayout.setPullRefreshEnable(false);
        nestRefreshLayout.setEmptyView(emptyView);
        nestRefreshLayout.setOnLoadingListener(new OnPullListener() {
            @Override
            public void onRefresh(AbsRefreshLayout module) {

            }

            @Override
            public void onLoading(AbsRefreshLayout module) {
                // The page is raised before the request so that the response's page matches
                // mCurPage; onError lowers it again if the request fails.
                mCurPage++;
                getData(mCurTag, mCurPage);
            }
        });
    }

    private void initView() {
        LINE_HEIGHT = (int) getResources().getDimension(R.dimen.tag_line_height);
        initRefreshView();
        tagCloud.setOnTagClickListener(new MyTagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // Tapping the tag that is already selected clears the filter and reloads page 1
                // with a null tag; tapping another tag selects it and reloads page 1 filtered by
                // its text.
                if (helper.getCurrent() == position) {
                    helper.recover();
                    mCurTag = null;
                    mCurPage = 1;
                    getData(mCurTag, mCurPage);
                } else {
                    helper.select(position, text);
                    mCurTag = text;
                    mCurPage = 1;
                    getData(mCurTag, mCurPage);
                }
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }
        });

        adapter = new _Adapter(getActivity(), R.layout.item_stragegy);
        strategyList.setAdapter(adapter);
        strategyList.setEmptyView(emptyView);
        strategyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 获取Item数据对象
                StrategyInfo.Data info = (StrategyInfo.Data) parent.getAdapter().getItem(position);
                if (info != null) {
                    // 修改资讯已读状态,保存到数据库
                    StrategyReaded strategyReaded = new StrategyReaded(info.getId());
                    StrategyReadedDao.getInstance().createOrUpdate(strategyReaded);
                    // Passes the whole loaded strategyInfo and the tapped index, so the detail
                    // screen gets every page loaded so far.
                    StrategyDetailActivity.lunch(getActivity(), position, CODE, strategyInfo);
                }
            }
        });
    }

    private void getDb() {
        strategyReadedList = StrategyReadedDao.getInstance().queryAllByUser();
    }

    // 跟新已读标志
    private void updateReaded(StrategyInfo strategyInfo) {
        // Does nothing when no page is loaded or the user has no read records, and it only ever
        // sets the flag to true, never clearing it.
        if ((strategyInfo != null) && ((strategyReadedList != null) && !strategyReadedList.isEmpty())) {
            List<StrategyInfo.Data> dataList = strategyInfo.getData();
            for (StrategyInfo.Data data : dataList) {
                boolean isreaded = false;
                for (StrategyReaded strategyReaded : strategyReadedList) {
                    // Compares ids with ==, checking each item against every stored record; for
                    // example, an item with id 42 is marked read if any record has startegy id 42.
                    if (data.getId() == strategyReaded.getStartegyId()) {
                        isreaded = true;
                        break;
                    }
                }
                if (isreaded) {
                    data.setReaded(true);
                }
            }
        }
    }

    private void getTagData() {
        NetHelper.GetNewsTagList(ztid, tagid, new IResponse<TagInfo>() {
            @Override
            public void onData(TagInfo info) {
                // An empty tag list hides the whole cloud area; an error does the same, so the
                // filter bar shows only when at least one tag came back.
                if (info.getData().isEmpty()) {
                    if (linearCloud != null) {
                        linearCloud.setVisibility(View.GONE);
                    }
                } else {
                    if (linearCloud != null) {
                        linearCloud.setVisibility(View.VISIBLE);
                    }
                    if (tagCloud == null) {
                        return;
                    }
                    for (TagInfo.Data data : info.getData()) {
                        tagCloud.addTag(data.getTag());
                    }
                    // Created only once per view.
                    if (expandViewSupport == null) {
                        expandViewSupport = new MyExpandViewSupport(
                                tagCloud,
                                tagPull,
                                LINE_HEIGHT
                        );
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (linearCloud != null) {
                    linearCloud.setVisibility(View.GONE);
                }
            }
        }, null);
    }

    private String mCurTag = null;
    private int mCurPage = 1;

    private void getData(final String tag, final int page) {
        NetHelper.GetNewsList(tagid, tag, page, new IResponse<StrategyInfo>() {
            @Override
            public void onData(StrategyInfo info) {
                // Drops stale replies. For example, if page 2 of the unfiltered list is pending
                // when the user taps tag "A", mCurPage becomes 1 and mCurTag "A", so that page-2
                // reply is ignored.
                if (page != mCurPage || !TextUtils.equals(tag, mCurTag)) {
                    return;
                }
                if (info.getData().isEmpty()) {
                    // An empty first page clears the list so the empty view shows; an empty later
                    // page tells the refresh layout that everything is loaded.
                    if (page == 1) {
                        adapter.setDatas(null);
                    } else if (nestRefreshLayout != null) {
                        nestRefreshLayout.onLoadAll();
                    }
                } else {
                    // 缓存当页数据
                    if (page == 1) {
                        strategyInfo = info;
                    } else {
                        // Later pages are appended to the list kept from page 1, and the adapter
                        // gets that combined list again.
                        strategyInfo.getData().addAll(info.getData());
                    }
                    adapter.setDatas(strategyInfo.getData());
                    // The tab at this fragment's position gets its indicator shown or hidden,
                    // based on the first item's update time as judged by IndicatorStatusDao.
                    TextView textView = tabStrip.indicatorArrayList.get(position);
                    if (textView != null) {
                        if ((strategyInfo != null) && (strategyInfo.getData() != null)) {
                            long localTimeStamp = strategyInfo.getData().get(0).getUpdatetime();
                            boolean isShow = IndicatorStatusDao.getInstance().compareUpdateTime(appid, "" + tagid, localTimeStamp, true, false);
                            textView.setVisibility(isShow ? View.VISIBLE : View.GONE);
                        }
                    }
                    // Only the new page's items are checked; because addAll adds the same item
                    // objects, the flags also show up in strategyInfo's list.
                    updateReaded(info);
                    if (nestRefreshLayout != null) {
                        nestRefreshLayout.onLoadFinished();
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (page != mCurPage || !TextUtils.equals(tag, mCurTag)) {
                    return;
                }
                ToastUtil.showAppToast(YgApplication.getAppContext(), msg);
                if (nestRefreshLayout != null) {
                    nestRefreshLayout.onLoadFinished();
                }
                // Undoes the increment made by onLoading, so the next load asks for the same page
                // again.
                mCurPage--;
            }
        }, null);
    }

    /**
     * Fills each row from one article: its title, its update time formatted as month-day
     * hour:minute, and a title colour that depends on the read flag.
     */
    private class _Adapter extends CommonAdapter<StrategyInfo.Data> {

        public _Adapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, StrategyInfo.Data data) {
            holder.setText(R.id.i_stragegy_title, data.getTitle());
            long timestamp = data.getUpdatetime();
            String date = DateUtil.formatUnixTimeStamp("MM-dd HH:mm", timestamp);
            holder.setText(R.id.i_stragegy_date, date);
            // Opaque ARGB colours: read items get the lighter grey 0xFF888888 and unread items the
            // darker 0xFF333333.
            holder.setTextColor(R.id.i_stragegy_title, data.isReaded() ? 0xFF888888 : 0xFF333333);
        }
    }
}
