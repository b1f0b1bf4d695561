/*
 * Shows one tab's video list, with an optional cloud of tags that filters it. The host calls
 * setInfo before the view is created. onCreateView binds the views and then requests the tags and
 * page 1 of the unfiltered list. Tapping a tag selects it, or clears it if it was already
 * selected, and starts again from page 1; scrolling to the end loads the next page. Replies that
 * no longer match the current page and tag are dropped, and tapping a row opens VoideActivity with
 * the whole list.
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
import com.ellano.gamesaggregator.beans.TagInfo;
import com.ellano.gamesaggregator.beans.VideoInfo;
import com.ellano.gamesaggregator.customview.MyExpandViewSupport;
import com.ellano.gamesaggregator.customview.MyPagerSlidingTabStrip;
import com.ellano.gamesaggregator.customview.MyTagContainerLayout;
import com.ellano.gamesaggregator.customview.MyTagView;
import com.ellano.gamesaggregator.customview.NetworkUI;
import com.ellano.gamesaggregator.database.dao.IndicatorStatusDao;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;
import com.ellano.gamesaggregator.utils.ImageLoaderUtil;
import com.ellano.gamesaggregator.utils.TagViewHelper;

public class VoideFragment extends BaseFragment {


    @Bind(R.id.root)
    LinearLayout linearLayout;
    @Bind(R.id.linear_cloud)
    RelativeLayout linearCloud;
    @Bind(R.id.tag_cloud)
    MyTagContainerLayout tagCloud;
    @Bind(R.id.tag_pull2)
    ImageView tagPull;
    @Bind(R.id.voide_list)
    ListView voideList;
    @Bind(R.id.empty)
    LinearLayout emptyView;
    @Bind(R.id.nest_refresh)
    NestRefreshLayout nestRefreshLayout;
    private NetworkUI networkUI;
    /**
     * Remembers which tag in tagCloud is selected. getCurrent is compared with the tapped index to
     * decide between clearing and selecting.
     */
    private TagViewHelper helper;
    /**
     * Static. It is set from tag_line_height in initView and passed to MyExpandViewSupport when
     * tags arrive.
     */
    private static int LINE_HEIGHT;
    private _Adapter adapter;

    /**
     * Supplied by setInfo. Its indicator at position is shown or hidden after each non-empty page.
     */
    private MyPagerSlidingTabStrip tabStrip;

    /**
     * mCurPage and mCurTag together name the request the list is waiting for; the getData
     * callbacks compare their reply against both.
     */
    private int mCurPage = 1;

    private String mCurTag = null;
    private VideoInfo videoInfo;
    /**
     * ztid selects the tag list and the video list; appid and tagid are passed to the update-time
     * check in getData.
     */
    private int ztid, appid, tagid;

    private int position;

    /**
     * Must be called before onCreateView. The requests made there read ztid, and a non-empty page
     * reads tabStrip and position.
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
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.frag_voide, container, false);
        ButterKnife.bind(this, root);
        networkUI = new NetworkUI(linearLayout, false);
        helper = new TagViewHelper(tagCloud);
        initView();
        getTagData();
        // Reset before the first request, so a recreated view starts unfiltered from page 1 and
        // the stale-reply check matches.
        mCurTag = null;
        mCurPage = 1;
        getData(mCurTag, mCurPage);
        return root;
    }

    private void initRefreshView() {
        nestRefreshLayout.setPullRefreshEnable(false);
        nestRefreshLayout.setEmptyView(emptyView);
        nestRefreshLayout.setOnLoadingListener(new OnPullListener() {
            @Override
            public void onRefresh(AbsRefreshLayout listLoader) {
            }

            @Override
            public void onLoading(AbsRefreshLayout listLoader) {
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
                // Tapping the selected tag again clears the filter; any other tag replaces it.
                // Both paths reset to page 1. For example, at page 3 with tag A, tapping B
                // requests page 1 of B, and a late reply for page 3 of A is then ignored by
                // getData.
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
        adapter = new _Adapter(getActivity(), R.layout.item_voide);
        voideList.setAdapter(adapter);
        voideList.setEmptyView(emptyView);
        voideList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VideoInfo.Data data = (VideoInfo.Data) parent.getAdapter().getItem(position);
                if (data != null) {
                    // Passes the fragment's list, the tapped index, ztid and mCurTag, so the
                    // activity can show the same rows and keep paging the same filtered list.
                    VoideActivity.launch(getActivity(), position, videoInfo, ztid, mCurTag);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, so the callbacks below check linearCloud and nestRefreshLayout
        // for null.
        ButterKnife.unbind(this);
    }

    private void getTagData() {
        NetHelper.GetVoideTagList(ztid, 1, new IResponse<TagInfo>() {
            @Override
            public void onData(TagInfo data) {
                // The reply can arrive after onDestroyView; a null field means the view is gone.
                if (linearCloud == null) {
                    return;
                }
                if (data.getData().isEmpty()) {
                    linearCloud.setVisibility(View.GONE);
                } else {
                    linearCloud.setVisibility(View.VISIBLE);
                    for (TagInfo.Data item : data.getData()) {
                        tagCloud.addTag(item.getTag());
                    }
                    // Created only after all tags have been added, with tagPull and LINE_HEIGHT.
                    new MyExpandViewSupport(tagCloud, tagPull, LINE_HEIGHT);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (linearCloud == null) {
                    return;
                }
                linearCloud.setVisibility(View.GONE);
            }
        }, null);
    }

    private void getData(final String tag, final int page) {
        NetHelper.GetVoideList(ztid, tag, page, new IResponse<VideoInfo>() {
            @Override
            public void onData(VideoInfo data) {
                // Drops the reply if the view is gone, or if a different page or tag has been
                // requested since. For example, a page 2 reply that arrives after a tag tap reset
                // mCurPage to 1 is ignored.
                if (nestRefreshLayout == null || page != mCurPage || !TextUtils.equals(tag, mCurTag)) {
                    return;
                }
                if (data.getData().isEmpty()) {
                    if (page == 1) {
                        adapter.setDatas(null);
                    } else {
                        nestRefreshLayout.onLoadAll();
                    }
                } else {
                    if (page == 1) {
                        VoideFragment.this.videoInfo = data;
                    } else {
                        VoideFragment.this.videoInfo.getData().addAll(data.getData());
                    }
                    adapter.setDatas(VoideFragment.this.videoInfo.getData());
                    // position indexes tabStrip.indicatorArrayList. The indicator is shown when
                    // compareUpdateTime returns true for the first item's updatetime under appid
                    // and tagid, and hidden otherwise.
                    TextView textView = tabStrip.indicatorArrayList.get(position);
                    if (textView != null) {
                        long time = data.getData().get(0).getUpdatetime();
                        boolean isShow = IndicatorStatusDao.getInstance().compareUpdateTime(appid, "" + tagid, time, true, false);
                        textView.setVisibility(isShow ? View.VISIBLE : View.GONE);
                    }
                    nestRefreshLayout.onLoadFinished();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Stale errors are ignored too, so they neither show a toast nor lower mCurPage
                // for the newer request.
                if (page != mCurPage || !TextUtils.equals(tag, mCurTag)) {
                    return;
                }
                ToastUtil.showAppToast(YgApplication.getAppContext(), msg);
                if (nestRefreshLayout != null) {
                    nestRefreshLayout.onLoadFinished();
                }
                // Undoes the increment made in onLoading, so the next scroll to the end retries
                // the same page.
                mCurPage--;
            }
        }, null);
    }

    /**
     * Builds one row per VideoInfo.Data: the thumbnail, the title, and updatetime formatted as a
     * yyyy-MM-dd date from a Unix timestamp.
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
