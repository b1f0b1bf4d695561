package com.ellano.gamesaggregator.features.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrovio.common_adapter.CommonAdapter;
import com.belrovio.common_adapter.ViewHolder;
import com.belrovio.utils.DensityUtil;
import com.belrovio.utils.ListViewUtils;
import com.huewu.pla.lib.internal.PLA_AdapterView;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.abs.ui.BaseFragment;
import com.ellano.gamesaggregator.app.YgApplication;
import com.ellano.gamesaggregator.beans.DownTagInfo;
import com.ellano.gamesaggregator.beans.MyConcernInfo;
import com.ellano.gamesaggregator.beans.ResourceTagInfo;
import com.ellano.gamesaggregator.beans.SearchHotInfo;
import com.ellano.gamesaggregator.broadcast.ConcernBroadcast;
import com.ellano.gamesaggregator.customview.MyExpandViewSupport;
import com.ellano.gamesaggregator.customview.MyMultiColumnListView;
import com.ellano.gamesaggregator.customview.MyTagContainerLayoutHome;
import com.ellano.gamesaggregator.customview.MyTagView;
import com.ellano.gamesaggregator.customview.NetworkUI;
import com.ellano.gamesaggregator.customview.ObservableScrollView;
import com.ellano.gamesaggregator.database.bean.Game;
import com.ellano.gamesaggregator.database.bean.MyConcern;
import com.ellano.gamesaggregator.database.bean.User;
import com.ellano.gamesaggregator.database.dao.GameDao;
import com.ellano.gamesaggregator.database.dao.LocalGameDao;
import com.ellano.gamesaggregator.database.dao.MyConcernDao;
import com.ellano.gamesaggregator.features.SearchActivity;
import com.ellano.gamesaggregator.features.gamecircle.GameCircleActivity;
import com.ellano.gamesaggregator.features.gamedetail.GameDetailActivity;
import com.ellano.gamesaggregator.features.mydownload.MyDownloadActivity;
import com.ellano.gamesaggregator.features.resource.ResourceActivity;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;
import com.ellano.gamesaggregator.network.OnRetryListener;
import com.ellano.gamesaggregator.network.UiNetwork;
import com.ellano.gamesaggregator.utils.ImageLoaderUtil;
import com.ellano.gamesaggregator.utils.TagViewHelperHome;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import lib.download.DownloadCountSupport;

/**
 * Home screen: a "my games" list (local downloads merged with followed games), a tag cloud that
 * filters a staggered new-games grid, and a search hint that rotates through hot keywords. Views
 * are bound in onActivityCreated and unbound in onDestroyView.
 */
public class HomeFragment extends BaseFragment {

    @Bind(R.id.titlebar)
    LinearLayout titleBar;
    @Bind(R.id.refresh)
    ImageView ivRefresh;
    @Bind(R.id.footer)
    LinearLayout footer;
    @Bind(R.id.loadmore)
    ImageView loadmore;

    @Bind(R.id.mygames_scroll)
    ObservableScrollView scrollView;
    @Bind(R.id.root_bestgame)
    RelativeLayout rootBestGame;

    @Bind(R.id.indicator)
    TextView indicatorView;

    @Bind(R.id.home_searchbar_edit)
    TextView searchbarEdit;

    @Bind(R.id.btn_download)
    ImageButton searchDownload;

    @Bind(R.id.mygames_container)
    ListView myGamesListView;

    @Bind(R.id.empty)
    LinearLayout myGmesEmpty;

    @Bind(R.id.mygames_arrow)
    ImageView mygamesArrow;

    @Bind(R.id.tag_cloud)
    MyTagContainerLayoutHome tagCloudLayout;

    @Bind(R.id.bestgame_container)
    MyMultiColumnListView bestgamesMulitListView;

    @Bind(R.id.tv_nomore)
    TextView tvNoMore;

    @Bind(R.id.bestgame_tag_pull)
    ImageView bestGameTagPull;

    @Bind(R.id.float_layout)
    RelativeLayout floatLayout;

    @Bind(R.id.flag_layout)
    RelativeLayout flagLayout;

    public static final String ACTION_REFRESH_ALL = "yg.action.REFRESHALL";
    private View root;
    private Activity activity;

    private NetworkUI loadAllUi;
    private UiNetwork loadBestGameUi;

    private MyExpandViewSupport expandViewSupport;

    private int minTop, maxTop;
    private boolean isPause = false;

    private boolean isRefreshed = false;
    private boolean isGetLocal = false;
    private boolean isGetFollow = false;
    private boolean isLoadMore = false;



    private Handler searchhandler = new Handler();
    // 热门关键字
    private SearchHotInfo searchHotInfo;
    int index = 0;
    private Runnable searchRunnable;

    private void initNetworkUi() {
        // Whole-screen state holder around the scroll view. Retry asks again for follows, tags and
        // the unfiltered first page. Every state hides the footer.
        loadAllUi = new NetworkUI(scrollView, false, new OnRetryListener() {
            @Override
            public void onRetry() {
                getFollowData();
                getTagsData();
                getBestGamesData(null, loadAllUi);
            }
        }) {
            @Override
            public void showEmpty() {
                super.showEmpty();
                footer.setVisibility(View.GONE);
            }

            @Override
            public void showNetError() {
                super.showNetError();
                footer.setVisibility(View.GONE);
            }

            @Override
            public void showTokenError(String token) {
                super.showTokenError(token);
                footer.setVisibility(View.GONE);
            }

            @Override
            public void showOtherError(int errorNo, String msg) {
                super.showOtherError(errorNo, msg);
                footer.setVisibility(View.GONE);
            }

            @Override
            public void showNormal() {
                super.showNormal();
                // unbind sets footer to null in onDestroyView, so this check lets showNormal run
                // after the view is gone.
                if (footer != null) {
                    footer.setVisibility(View.GONE);
                }
            }
        };

        // State holder for paged and filtered loads. On any failure currPage steps back, so the
        // next scroll asks for the same page again, never below 1. For example, page 3 fails,
        // currPage drops to 2, and the next trigger moves it back to 3.
        loadBestGameUi = new UiNetwork(getActivity()) {
            @Override
            public void showNetError() {
                super.showNetError();
                currPage--;
                if (currPage < 1 )currPage = 1;
            }

            @Override
            public void showOtherError(int code, String msg) {
                super.showOtherError(code, msg);
                currPage--;
                if (currPage < 1 )currPage = 1;
            }

            @Override
            public void showTokenError(String token) {
                super.showTokenError(token);
                currPage--;
                if (currPage < 1 )currPage = 1;
            }
        };
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept across view recreation, so it is inflated only once per
        // fragment instance. attachToRoot is false because the fragment manager adds the view
        // itself.
        if (root == null) {
            root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home, container, false);
        }
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binds against the cached root each time, because onDestroyView unbinds and a later
        // onCreateView returns the same root.
        ButterKnife.bind(this, root);
        // Base card height of 250dp in pixels. Each card adds its own extra height to this.
        normalH = DensityUtil.dp2px(getActivity(), 250);

        // The state holders must exist before the fetches below, which pass loadAllUi. The
        // receivers are set up after binding because they register indicatorView.
        initNetworkUi();
        initReciver();
        initScrollView();
        initMyGameView();
        initTagView();
        initBestGamesView();
        initSearchBar();

        getHotSearchData();

        getLocalGameData();
        getFollowData();
        getTagsData();
        getBestGamesData(null,loadAllUi);

    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;

    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPause) {

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        searchhandler.removeCallbacks(searchRunnable);
    }

        //热搜关键字
    private void getHotSearchData() {
        NetHelper.GetHotSearch(new IResponse<SearchHotInfo>() {
            @Override
            public void onData(SearchHotInfo data) {
                searchHotInfo = data;
                // The first hint appears after 3 s, then the runnable reposts itself every 3 s
                // until onDestroyView removes it.
                searchhandler.postDelayed(searchRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Wraps before reading, so index stays in 0..size-1. With 5 keywords it
                        // shows entries 0 to 4, then starts at 0 again.
                        if (searchHotInfo.getData() == null || index >= searchHotInfo.getData().size()) {
                            index = 0;
                        }
                        if (searchHotInfo != null && searchHotInfo.getData() != null && !searchHotInfo.getData().isEmpty()
                                && searchHotInfo.getData().get(index) != null && searchHotInfo.getData().get(index).getName()!=null) {
                            String name = searchHotInfo.getData().get(index).getName();
                            searchbarEdit.setText(name);
                        }
                        searchhandler.postDelayed(this, 3 * 1000);
                        index++;
                    }
                }, 3 * 1000);
            }
        }, null);
    }

    /**
     会刷新本地我的游戏（只刷新数据，无网络请求）
     */
    private void updateMyGame() {
        // Rereads the current user's followed games from the local database, with no network call.
        // A null result clears the existing list instead of replacing it. If nothing was loaded
        // before, there is nothing to clear and the method returns.
        List<MyConcernInfo.Data> data = MyConcernDao.getInstance().
                getMyConcernList(User.getInstance().getUserId());
        if (data == null) {
            if (myConcernInfo == null) return;
            myConcernInfo.getData().clear();
        } else{
            if (myConcernInfo == null)myConcernInfo = new MyConcernInfo();
            myConcernInfo.setData(data);
        }
        setMyConcernData();
    }

    /** 新游区 */
    private void updateBestGame() {

        // Copies the follow flag and point count from local data onto each loaded card. The grid
        // is redrawn only if some card had data to copy.
        boolean isNeedUpdate =false;

        List<MyConcern> dataList = MyConcernDao.getInstance().getMyList(User.getInstance().getUserId());
        Map<Integer,Integer> map = GameDao.getInstance().getPointNum();

        if (gameList !=null) {
            for (AutoItem<Game> autoItem : gameList) {
                Game src = autoItem.getSrc();
                if (src != null && ((dataList != null && !dataList.isEmpty()) || (map != null && !map.isEmpty()))) {
                    isNeedUpdate = true;

                    if (dataList != null) {
                        // A card ends with is_point false unless some entry matches its id. An
                        // empty list leaves the flag unchanged.
                        for (MyConcern myConcern : dataList) {
                            if (src.getId() == myConcern.getGid()) {
                                src.setIs_point(true);
                                break;
                            } else {
                                src.setIs_point(false);
                            }
                        }
                    }

                    // Cards with no entry in the map keep their previous count.
                    if (map != null) {
                        for (Map.Entry<Integer, Integer> entry: map.entrySet()) {
                            if (src.getId() == entry.getKey()){
                                src.setPoints_num(entry.getValue());
                                break;
                            }
                        }
                    }

                }
            }
        }

        if (isNeedUpdate)
            bestGameAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receivers, the download observer and the search hints start again in
        // onActivityCreated, so they are removed here in the same pairing, before unbind clears
        // indicatorView.
        YgApplication.getLocalBroadcastManager().unregisterReceiver(reciver);
        YgApplication.getLocalBroadcastManager().unregisterReceiver(concernReciver);
        DownloadCountSupport.getInstance().removeObserver(indicatorView);
        searchhandler.removeCallbacks(searchRunnable);
        ButterKnife.unbind(this);
    }
    private BroadcastReceiver reciver;
    private BroadcastReceiver concernReciver;

    private void initReciver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("yg.action.refresh.MYGAME");
        filter.addAction(ACTION_REFRESH_ALL);
        // MYGAME reloads only the local games. REFRESH_ALL also reloads follows and requests page
        // 1 with no label filter.
        YgApplication.getLocalBroadcastManager().registerReceiver(reciver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equalsIgnoreCase("yg.action.refresh.MYGAME")) {
                    getLocalGameData();
                } else if (action.equalsIgnoreCase(ACTION_REFRESH_ALL)) {
                    getLocalGameData();
                    getFollowData();
                    currPage =1;
                    getBestGamesData(null,loadBestGameUi);
                    isRefreshed =true;
                }

            }
        }, filter);
        DownloadCountSupport.getInstance().addObserver(indicatorView);

        //关注广播
        ConcernBroadcast.getInstance().register(concernReciver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateMyGame();
                updateBestGame();
            }
        });

    }

    private void initSearchBar() {

    }

    @OnClick({R.id.ib_search, R.id.home_searchbar_edit, R.id.btn_download})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_searchbar_edit:
                SearchActivity.launch(getActivity());
                break;
            case R.id.btn_download:
                MyDownloadActivity.launch(getActivity());
                break;
        }
    }


    private void initScrollView() {
        scrollView.setScrollViewListener(new ObservableScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt) {
                // currH is the scroll offset plus the screen height. Reaching scrollViewMaxHeight
                // requests the next page, for example 1500 + 1920 = 3420 ≥ 3400. isLoadMore keeps
                // the same edge from firing repeatedly and must be cleared before another page can
                // be requested.
                int currH = t + YgApplication.getHeightPixels();
                if (currH >= scrollViewMaxHeight && !isLoadMore) {
                    isLoadMore = true;
                    currPage++;
                    getBestGamesData(currText, loadBestGameUi);
                }


                // When flagLayout reaches 65 px or less from the top of the screen, the tag cloud
                // and pull button move into floatLayout so they stay on top. They move back once
                // it scrolls lower. isMoveToFloat makes each move happen once per crossing. Each
                // view is removed before it is added, because a view with a parent cannot be added
                // to another one.
                int[] location = new int[2];
                flagLayout.getLocationOnScreen(location);

                if (location[1] <= 65 && !isMoveToFloat){

                    flagLayout.removeView(tagCloudLayout);
                    flagLayout.removeView(bestGameTagPull);

                    floatLayout.addView(tagCloudLayout);
                    floatLayout.addView(bestGameTagPull);
                    isMoveToFloat = true;
                } else if (location[1] > 65 && isMoveToFloat){

                    floatLayout.removeView(tagCloudLayout);
                    floatLayout.removeView(bestGameTagPull);

                    flagLayout.addView(tagCloudLayout);
                    flagLayout.addView(bestGameTagPull);
                    isMoveToFloat = false;
                }

            }
        });

        // These read the title bar height in onActivityCreated. Before the first layout pass that
        // height is 0.
        minTop = titleBar.getHeight() * -1;
        maxTop = titleBar.getHeight();
    }



    private boolean isMoveToFloat= false;

    //------------  历史游戏------------------------//
    private List<MyConcernInfo.Data> localGameList = new ArrayList<MyConcernInfo.Data>();
    private MyConcernInfo myConcernInfo;
    private MyGameAdapter myGamesAdapter = null;
    private int mygameLVItemHeight = 0;
    private int mygameLVHeight = 0;
    private MyTurnListener myTurnListener = new MyTurnListener();

    /**
     * Starts with the empty placeholder shown and the arrow hidden until data arrives.
     */
    private void initMyGameView() {
        myGamesAdapter = new MyGameAdapter(getActivity(), R.layout.v2_item_localgame);
        myGamesListView.setAdapter(myGamesAdapter);
        myGamesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyConcernInfo.Data data = (MyConcernInfo.Data) parent.getAdapter().getItem(position);
                // Entries with a non-empty label string open the resource screen. The rest open
                // game details.
                if (data.getLabels()!=null && data.getLabels().length()>=1) {
                    ResourceActivity.launch(getActivity(), data.getTitle(), data.getId(), data.getZtid());
                }else{
                    GameDetailActivity.launch(getActivity(),data.getId(),data.getZtid(),false);
                }

            }
        });
        mygamesArrow.setOnClickListener(myTurnListener);
        myGmesEmpty.setVisibility(View.VISIBLE);
        mygamesArrow.setVisibility(View.GONE);
    }

    /**
     * 设置关注的列表数据，包括本地数据
     */
    private synchronized void setMyConcernData() {
        List<MyConcernInfo.Data> dataList = new ArrayList<MyConcernInfo.Data>();
        dataList.addAll(localGameList);
        if (myConcernInfo != null && myConcernInfo.getData() != null)
            for (MyConcernInfo.Data data : myConcernInfo.getData()) {
                boolean isAdd = true;
                for (MyConcernInfo.Data localData : localGameList) {//过滤包名相同的游戏
                    if (localData.getPackagename().equals(data.getPackagename())) {
                        isAdd = false;
                        break;
                    }
                }
                if (isAdd)
                    dataList.add(data);
            }
        myGamesNotifyDataSetChanged(dataList);
    }

    /**
     * 本地已下载的游戏
     */
    private void getLocalGameData() {
        // On a null result the local list is emptied, but the view is not redrawn until the next
        // merge.
        List<MyConcernInfo.Data> dataList = LocalGameDao.getInstance().queryForAll();
        if (dataList != null) {
            localGameList = dataList;
            setMyConcernData();
        } else {
            localGameList.clear();
        }
    }

    private void getFollowData() {
        NetHelper.GetBaoMyGameList(getActivity(), false, new IResponse<MyConcernInfo>() {
            @Override
            public void onData(MyConcernInfo data) {
                if (data.getData() != null) {
                    myConcernInfo = data;

                    // Labels are rebuilt for each item as a comma-separated string, which
                    // MyGameAdapter splits.
                    for (int i = 0; i<myConcernInfo.getData().size(); i++) {
                        MyConcernInfo.Data data2 = myConcernInfo.getData().get(i);
                        data2.setLabels(MyConcernDao.buildLabels(data2));
                    }

                    setMyConcernData();
                }

            }

            @Override
            public void onError(int errorNo, String strMsg) {
                // On error only the followed part is dropped. Local games stay listed.
                if (myConcernInfo != null && myConcernInfo.getData() != null) {
                    myConcernInfo.getData().clear();
                    setMyConcernData();
                }

            }
        }, null);

    }

    private void myGamesNotifyDataSetChanged(List<MyConcernInfo.Data> list) {
        if (list != null && !list.isEmpty()) {
            // Sorts by addtime, newest first.
            Collections.sort(list, new Comparator<MyConcernInfo.Data>() {
                @Override
                public int compare(MyConcernInfo.Data lhs, MyConcernInfo.Data rhs) {
                    int re = (int) (rhs.getAddtime() - lhs.getAddtime());
                    return re;
                }
            });
            myGamesListView.setVisibility(View.VISIBLE);
            myGmesEmpty.setVisibility(View.GONE);
            myGamesAdapter.setDatas(list);
            // Heights are measured after the adapter gets the data. More than 4 items collapses
            // the list to 4 rows and shows the arrow. For example, 7 items at 80 px show 320 of
            // 560 px.
            mygameLVItemHeight = ListViewUtils.getListViewItemHeight(myGamesListView);
            mygameLVHeight = ListViewUtils.getListViewHeight(myGamesListView);
            if (list.size() > 4) {
                mygamesArrow.setVisibility(View.VISIBLE);
                setMyGamesMulitListViewHeight(mygameLVItemHeight * 4);
                myTurnListener.reset();
            } else {
                mygamesArrow.setVisibility(View.GONE);
                setMyGamesMulitListViewHeight(mygameLVHeight);
            }
        } else {
            myGmesEmpty.setVisibility(View.VISIBLE);
            mygamesArrow.setVisibility(View.GONE);
            myGamesListView.setVisibility(View.GONE);
            myGamesAdapter.setDatas(null);
        }
    }

    private void setMyGamesMulitListViewHeight(int height) {
        ViewGroup.LayoutParams lp = myGamesListView.getLayoutParams();
        lp.height = height;
        myGamesListView.setLayoutParams(lp);
    }

    /**
     * Label order: "资源" if the game has resources, then pack name, service name, and each lanmu
     * name.
     */
    private List<String> getLabelsFromFollowList(MyConcernInfo.Data data) {
        List<String> labels = new ArrayList<String>();
        if (data.isHave_resource()) {
            labels.add("资源");
        }
        if (data.getPack() != null) {
            labels.add(data.getPack().getName());
        }
        if (data.getService() != null) {
            labels.add(data.getService().getName());
        }
        if (data.getLanmu() != null) {
            for (ResourceTagInfo.Data data1 : data.getLanmu()) {
                labels.add(data1.getName());
            }
        }
        return labels;
    }




    //--------------------- 标签云----------------------//
    private int tagLayoutMaxHeight;
    /**
     * Static, so all instances share it. Set from the dimen in initTagView.
     */
    private static int LINE_HEIGHT;
    private TagViewHelperHome helper;
    private DownTagInfo tagInfo = new DownTagInfo();

    private void initTagView() {
        LINE_HEIGHT = (int) getResources().getDimension(R.dimen.tag_line_height);
        // "全部" is always position 0. Selecting it clears the label filter. A recreated view starts
        // the cloud again, since getTagsData adds the server tags once more.
        tagInfo.getData().clear();
        tagInfo.addData(new DownTagInfo.Data("all", "全部"));
        tagCloudLayout.setTags("全部");
        helper = new TagViewHelperHome(tagCloudLayout);
        tagCloudLayout.setOnTagClickListener(new MyTagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // Tapping the already selected tag does nothing. A new tag restarts at page 1.
                if (helper.getCurrent() != position) {
                    currPage = 1;
                    currText = text;
                    helper.select(position, text);

                    if (text.equalsIgnoreCase("全部")){
                        currText = null;
                        getBestGamesData(null, loadBestGameUi);
                    }else{
                        getBestGamesData(currText, loadBestGameUi);
                    }
                }
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }
        });
        bestGameTagPull.setOnClickListener(new TurnListener());
    }

    private void getTagsData() {
        NetHelper.GetDownTag(new IResponse<DownTagInfo>() {
            @Override
            public void onData(DownTagInfo data) {
                // Server tags go after "全部". tagInfo keeps every entry, while the cloud gets only
                // entries with a name.
                tagInfo.getData().addAll(data.getData());
                for (DownTagInfo.Data itm : data.getData()) {
                    if (itm != null && itm.getName() != null) {
                        tagCloudLayout.addTag(itm.getName());
                    }
                }
                // Reselects "全部" after the cloud is rebuilt.
                helper.select(0, tagInfo.getData().get(0).getName());

                // Records the full measured height as the expand target, then collapses the cloud
                // to one line.
                tagCloudLayout.setOnMeasureMaxHeight(new MyTagContainerLayoutHome.OnMeasureMaxHeight() {
                    @Override
                    public void onMeasure(int h) {
                        tagLayoutMaxHeight = h;
                        ViewGroup.LayoutParams lp = tagCloudLayout.getLayoutParams();
                        lp.height = LINE_HEIGHT;
                        tagCloudLayout.setLayoutParams(lp);
                    }
                });

            }
        }, null);
    }

    //新游区
    private int normalH;
    private BestGameAdapter bestGameAdapter = null;
    private List<AutoItem<Game>> gameList;
    private int currPage = 1;

    private String currText = null;

    private void initBestGamesView() {
        bestGameAdapter = new BestGameAdapter(getActivity(), R.layout.cardview_bestgame);
        bestgamesMulitListView.setAdapter(bestGameAdapter);
        bestgamesMulitListView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
                AutoItem<Game> data = (AutoItem<Game>) parent.getAdapter().getItem(position);
                if (data.getSrc().getZtid() == 0) {

                }
            }
        });
    }

    private void getBestGamesData(final String labels, final UiNetwork uiInstance) {
    }

    /**
     * While this is 0, any scroll event passes the load-more check.
     */
    private int scrollViewMaxHeight = 0;

    private class BestGameAdapter extends CommonAdapter<AutoItem<Game>> {

        /**
         * The follow icon is 18dp square in pixels.
         */
        final int followWH = DensityUtil.dp2px(getContext(), 18);

        public BestGameAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        private void setFollowUi(TextView followView, boolean isFollow) {
            int res = isFollow == true ? R.drawable.ic_home_follow_press : R.drawable.ic_home_follow_nor;
            Drawable drawable = getResources().getDrawable(res);
            drawable.setBounds(0, 0, followWH, followWH);
            followView.setCompoundDrawables(drawable, null, null, null);
        }

        @Override
        public void convert(ViewHolder holder, final AutoItem<Game> data) {
            if (data != null && data.getSrc() != null) {
                LinearLayout root = (LinearLayout) holder.getConvertView();
                ViewGroup.LayoutParams lp = root.getLayoutParams();
                // Card height is normalH plus the item's own height, which staggers the grid. For
                // example, 750 px + 120 gives 870.
                lp.height = normalH + data.getHeight();
                root.setLayoutParams(lp);

                ImageLoaderUtil.loadImage(data.getSrc().getZspicture(), (ImageView) holder.getView(R.id.iv_bigbg),R.drawable.img_content_default);

                // A followed game shows at least 1 point, and an unfollowed one never shows a
                // negative count. This writes into the Game object itself.
                if (data.getSrc().is_point() && data.getSrc().getPoints_num() <= 0){
                    data.getSrc().setPoints_num(1);
                } else if (!data.getSrc().is_point() && data.getSrc().getPoints_num() < 0){
                    data.getSrc().setPoints_num(0);
                }
                holder.setText(R.id.tv_love, data.getSrc().getPoints_num()+ "");
                holder.setText(R.id.tv_gamename, data.getSrc().getTitle());

                final TextView followView = (TextView) holder.getView(R.id.tv_love);
                setFollowUi(followView, data.getSrc().is_point());

                holder.setOnClickListener(R.id.tv_love, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Game game = data.getSrc();
                        if (game.is_point()) {

                        }
                    }
                });


            }
        }
    }

    /**
     * Toggles the tag cloud between one line and full height over 100 ms. endH is a change in
     * height, not a final height. With LINE_HEIGHT 40 and a full height of 160, expanding runs 40
     * → 40+120 and collapsing runs 160 → 160−120.
     */
    private class TurnListener implements View.OnClickListener {
        private boolean isExpand = false;

        @Override
        public void onClick(View v) {
            isExpand = !isExpand;
            // Stops any running animation so a quick second tap starts from a new animation.
            tagCloudLayout.clearAnimation();
            final int startH, endH;
            if (isExpand == false) {
                startH = tagLayoutMaxHeight;
                endH = (tagLayoutMaxHeight - LINE_HEIGHT) * -1;
                bestGameTagPull.setImageResource(R.drawable.ic_resources_launch);
            } else {
                startH = LINE_HEIGHT;
                endH = (tagLayoutMaxHeight - LINE_HEIGHT);
                bestGameTagPull.setImageResource(R.drawable.ic_resources_back);
            }
            Animation myAnimation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    ViewGroup.LayoutParams params = tagCloudLayout.getLayoutParams();
                    params.height = startH + (int) (endH * interpolatedTime);
                    tagCloudLayout.setLayoutParams(params);
                }
            };
            myAnimation.setDuration(100);
            tagCloudLayout.startAnimation(myAnimation);
        }
    }

    /**
     * Toggles the my-games list between 4 rows (maxH) and the full list height (minH). With 80 px
     * rows and 7 items, expanding runs 320 + 240·t and collapsing runs 560 − 240·t.
     */
    private class MyTurnListener implements View.OnClickListener {
        private static final int durationMillis = 100;
        private boolean isExpand = false;

        /**
         * Called whenever new data sets the list to 4 rows, so the toggle state matches the
         * collapsed height.
         */
        public void reset() {
            isExpand = false;
            mygamesArrow.setImageResource(R.drawable.ic_home_open);
        }

        @Override
        public void onClick(View v) {
            isExpand = !isExpand;
            myGamesListView.clearAnimation();
            final int startH, endH;
            int maxH = 4 * mygameLVItemHeight;
            int minH = mygameLVHeight;
            if (isExpand == false) {
                startH = minH;
                endH = (minH - maxH) * -1;
                mygamesArrow.setImageResource(R.drawable.ic_home_open);
            } else {
                startH = maxH;
                endH = (minH - maxH);
                mygamesArrow.setImageResource(R.drawable.ic_home_close);
            }
            Animation myAnimation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    setMyGamesMulitListViewHeight(startH + (int) (endH * interpolatedTime));
                }
            };
            myAnimation.setDuration(durationMillis);
            myGamesListView.startAnimation(myAnimation);
        }
    }

    /**
     * 关注的游戏列表
     */
    public static class MyGameAdapter extends CommonAdapter<MyConcernInfo.Data> {

        /**
         * Three label slots. tv_label_more is shown when there are more than 3 labels.
         */
        final int[] resid = new int[]{R.id.tv_label1, R.id.tv_label2, R.id.tv_label3};

        public MyGameAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final MyConcernInfo.Data data) {


            if (data != null) {
                if (data.getTitle() != null)
                holder.setText(R.id.tv_gname, data.getTitle());
                ImageLoaderUtil.loadImage(data.getThumb(), (ImageView) holder.getView(R.id.iv_icon));
                holder.setText(R.id.tv_friendnum, data.getFriendNum() + "共同好友");

                // Recycled rows keep old text, so every slot is reset first. Slot 1 defaults to
                // "下载".
                holder.setText(R.id.tv_label1, "下载");
                holder.setText(R.id.tv_label2, "");
                holder.setText(R.id.tv_label3, "");

                if (data.getLabels() != null) {
                    String[] sarry = data.getLabels().split(",");
                    if (sarry != null) {
                        holder.getView(R.id.tv_label_more).setVisibility(sarry.length>3?View.VISIBLE:View.GONE);

                        // Fills at most 3 slots, and an empty segment keeps the slot's default.
                        // For example, "a,,b,c,d" shows a, keeps slot 2 empty, shows b, and shows
                        // the more marker.
                        for (int i = 0; i < (sarry.length>3?3:sarry.length); i++) {
                            if (sarry[i].length() > 0)
                                holder.setText(resid[i], sarry[i]);
                        }
                    }
                }
                holder.setOnClickListener(R.id.tv_circle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GameCircleActivity.launch(mContext, data.getId(), data.getZtid(), data.getTitle());
                    }
                });
            }
        }
    }
}
