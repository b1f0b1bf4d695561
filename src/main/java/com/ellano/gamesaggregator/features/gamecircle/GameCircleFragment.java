/*
 * Shows a tabbed pager of game-circle columns: a fixed "推荐" tab at position 0, then one tab per
 * item in gcLanmuListInfo. After the activity is created it binds views, registers receivers,
 * loads locally stored games and requests the column list. getData puts local games the server did
 * not return ahead of the server items, then builds the tabs once through initTabs or rebuilds
 * every page. Page jumps made before initTabs are stored and replayed once isInit turns true.
 * Receivers add or remove single columns, refetch everything, or forward refresh and comment
 * updates to the matching live page.
 */
package com.ellano.gamesaggregator.features.gamecircle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.abs.ui.BaseFragment;
import com.ellano.gamesaggregator.app.YgApplication;
import com.ellano.gamesaggregator.beans.MyConcernInfo;
import com.ellano.gamesaggregator.beans.gamecircle.GCLanmuListInfo;
import com.ellano.gamesaggregator.broadcast.ConcernBroadcast;
import com.ellano.gamesaggregator.broadcast.UpdateCircleLanmuBroadcast;
import com.ellano.gamesaggregator.broadcast.UpdateCirclePagerBroadcast;
import com.ellano.gamesaggregator.customview.MyPagerSlidingTabStrip;
import com.ellano.gamesaggregator.customview.NetworkUI;
import com.ellano.gamesaggregator.database.bean.User;
import com.ellano.gamesaggregator.database.dao.LocalGameDao;
import com.ellano.gamesaggregator.features.authentication.login.LoginActivity;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;
import com.ellano.gamesaggregator.network.OnRetryListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 游戏圈 Fragment
 */
@Deprecated
public class GameCircleFragment extends BaseFragment {
    /**
     * ARGB text color for unselected tabs; it is applied in initTabs and to the tab that loses
     * selection in onPageSelected.
     */
    private static final int TAB_TEXTCOLOR_NORMAL = 0xff017263;
    private static final int TAB_TEXTCOLOR_SELECT = 0xffffffff;
    @Bind(R.id.gc_root)
    LinearLayout gcRoot;
    @Bind(R.id.tabs)
    MyPagerSlidingTabStrip vTabs;
    @Bind(R.id.post)
    ImageView vPost;
    @Bind(R.id.pager)
    ViewPager vPager;

    /**
     * Set to true only by initTabs. Until then myPagerAdapter is null and vTabs has no pager, so
     * jump requests and receivers branch on this flag.
     */
    private boolean isInit = false;
    /**
     * Inflated once and then reused, so a recreated view returns the same hierarchy.
     */
    private View mainView;
    private MyPagerAdapter myPagerAdapter;
    /**
     * Column items built from locally stored games. getLocalGameList rebuilds it, and getData
     * merges it into the column list.
     */
    private List<GCLanmuListInfo.Item> emptyLanmuListWithLocalGame = new ArrayList<>();
    /**
     * The adapter reads this same object: tab p > 0 shows item p-1, and tab 0 is the fixed
     * recommended tab.
     */
    private GCLanmuListInfo gcLanmuListInfo = new GCLanmuListInfo();
    /**
     * True when a jump arrived before init. initTabs replays it by name when name is non-null,
     * otherwise by index.
     */
    private boolean isDelaySwitch = false;
    /**
     * Last requested tab position, counted with the recommended tab at 0.
     */
    private int index = 0;
    //  初始化前请求跳转的栏目标题
    private String name;

    /**
     * Linear search over item titles; title must be non-null. A match at list index i selects tab
     * i+1 because tab 0 is the recommended tab, so the third item (i=2) selects tab 3. If nothing
     * matches, tab 0 is selected.
     */
    private void _setCurrentPagerByTitle(String title) {
        for (int i = 0; i < gcLanmuListInfo.getData().size(); i++) {
            if (title.equals(gcLanmuListInfo.getData().get(i).getTitle())) {
                setCurrentPager(i + 1);
                return;
            }
        }
        setCurrentPager(0);
    }

    //  跳转到指定的页面
    public void setCurrentPagerByTitle(String title) {
        // name is kept even when the jump is applied at once. initTabs uses it ahead of index
        // whenever it is non-null.
        name = title;
        if (isInit) {
            _setCurrentPagerByTitle(title);
            isDelaySwitch = false;
        } else {
            isDelaySwitch = true;
        }
    }

    //  跳转到指定的页面
    public void setCurrentPager(int index) {
        this.index = index;
        // Before init, only the position is stored; initTabs applies it later through vTabs.
        if (isInit) {
            vTabs.setCurrentPager(index);
            isDelaySwitch = false;
        } else {
            isDelaySwitch = true;
        }
    }

    private List<MyConcernInfo.Data> localGameList;

    private void getLocalGameList() {
        // Cleared first so each call replaces the local items instead of appending to them.
        emptyLanmuListWithLocalGame.clear();
        // May return null, in which case the local list stays empty.
        localGameList = LocalGameDao.getInstance().queryForAll();
        if (localGameList != null) {
            for (MyConcernInfo.Data data : localGameList) {
                // Each local game becomes a column item built from its title, id and ztid.
                emptyLanmuListWithLocalGame.add(new GCLanmuListInfo.Item(data.getTitle(), data.getId(), data.getZtid()));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //  收到关注信息后 更新关注列表中的栏目
        ConcernBroadcast.getInstance().register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e("关注", "有没有收到刷新栏目的广播？");
                // Before the tabs exist there is nothing to patch in place, so it reloads local
                // games and the whole column list.
                if (!isInit) {
                    //  还没有初始化滚动条,那么重新获取栏目
                    getLocalGameList();
                    getData();
                    return;
                }
                //  能运行到这里 说明开始已经初始化完毕
                //  这是表示要添加或删除新收到的栏目
                int gid = intent.getIntExtra("gid", 0);
                int ztid = intent.getIntExtra("ztid", 0);
                String title = intent.getStringExtra("title");

                // Follow is skipped when an item with the same ztid and title already exists.
                // Otherwise the new column goes to list index 0, which is tab 1, right after the
                // recommended tab.
                if (intent.getAction().equals("action.concern.addfllow")) {
                    for (GCLanmuListInfo.Item item : gcLanmuListInfo.getData()) {
                        if (item.getZtid() == ztid && item.getTitle().equals(title)) {
                            //  已经添加过了
                            return;
                        }
                    }
                    //  未添加 所以将其设置到列表的第一位
                    gcLanmuListInfo.getData().add(0, new GCLanmuListInfo.Item(title,gid,ztid));
                    // Rebuild sequence: remove the pager's child views, drop the tracked page
                    // fragments, then notify the adapter and the tab strip. Because
                    // getItemPosition returns POSITION_NONE, every page is recreated against the
                    // edited list.
                    vPager.removeAllViews();
                    myPagerAdapter.clearFragments();
                    myPagerAdapter.notifyDataSetChanged();
                    vTabs.notifyDataSetChanged();
                    Log.e("关注", "单独添加 gid=" + gid + ",ztid=" + ztid + ",title=" + title);
                } else if (intent.getAction().equals("action.concern.cancelfllow")) {
                    Log.e("关注", "取消关注 gid=" + gid + ",ztid=" + ztid + ",title=" + title);
                    // At most the first matching item is removed. The loop breaks right after the
                    // removal, so the for-each iterator is not advanced afterwards. The rebuild
                    // below still runs when nothing matched.
                    for (GCLanmuListInfo.Item item : gcLanmuListInfo.getData()) {
                        if (item.getZtid() == ztid && item.getTitle().equals(title)) {
                            //  已经添加过了 但是要移除
                            gcLanmuListInfo.getData().remove(item);
                            break;
                        }
                    }
                    vPager.removeAllViews();
                    myPagerAdapter.clearFragments();
                    myPagerAdapter.notifyDataSetChanged();
                    vTabs.notifyDataSetChanged();
                }
            }
        });
        //  收到更新栏目的广播后 通知重新获取栏目
        UpdateCircleLanmuBroadcast.getInstance().register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e("关注", "有没有收到重新获取栏目的广播？");
                // Only the column-update action triggers a reload of local games and a refetch.
                if (intent.getAction().equals("action.cicle_update.column")) {
                    getLocalGameList();
                    getData();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mainView == null) {
            // Inflated with getActivity() rather than the passed inflater, and not attached to
            // container.
            mainView = LayoutInflater.from(getActivity()).inflate(R.layout.v2_ac_gamecircle, container, false);
        }
        return mainView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fields are bound here rather than in onCreateView, so they are null until the activity
        // is created. getData's callbacks use gcRoot, vTabs and vPager.
        ButterKnife.bind(this, mainView);
        // Receivers are registered before the first fetch so refresh broadcasts are not missed
        // while the request runs.
        initReciver();
        getLocalGameList();
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending column-list request, then unregisters the broadcasts registered in
        // onCreate and initReciver and drops the tracked fragments.
        NetHelper.cancelCircleLanmuList();
        UpdateCircleLanmuBroadcast.getInstance().unregister();
        ConcernBroadcast.getInstance().unregister();
        YgApplication.getLocalBroadcastManager().unregisterReceiver(receiver);
        UpdateCirclePagerBroadcast.getInstance().unregister();
        if (myPagerAdapter != null) {
            myPagerAdapter.clearFragments();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void getData() {
        NetHelper.getCircleLanmuList(new IResponse<GCLanmuListInfo>() {
            @Override
            public void onData(GCLanmuListInfo data) {
                // The existing list is cleared in place and observers notified before new items go
                // in; if it is null, a fresh list is installed instead.
                if (gcLanmuListInfo.getData() != null) {
                    gcLanmuListInfo.getData().clear();
                    vTabs.notifyDataSetChanged();
                    myPagerAdapter.notifyDataSetChanged();
                } else {
                    gcLanmuListInfo.setData(new ArrayList<GCLanmuListInfo.Item>());
                }
                gcLanmuListInfo.setMsg(data.getMsg());
                gcLanmuListInfo.setRet(data.getRet());
                if (data.getData() != null) {
                    //  判断哪些是没有关注过的
                    List<GCLanmuListInfo.Item> buffer = new ArrayList<>();
                    for (int i = 0; i < emptyLanmuListWithLocalGame.size(); i++) {
                        GCLanmuListInfo.Item item = emptyLanmuListWithLocalGame.get(i);
                        //  判断该空数据是否已经被拉取到

                        boolean ishad = false;
                        for (int j = 0; j < data.getData().size(); j++) {
                            GCLanmuListInfo.Item src = data.getData().get(j);
                            if (src.getDownid() == item.getDownid()) {
                                ishad = true;
                                break;
                            }
                        }
                        //  如果没有 就是没有关注过的
                        if (!ishad) buffer.add(item);
                    }
                    gcLanmuListInfo.getData().addAll(buffer);
                    gcLanmuListInfo.getData().addAll(data.getData());
                } else {
                    //  拉取到的数据为空 那么只显示本地游戏列表 给用户添加
                    gcLanmuListInfo.getData().addAll(emptyLanmuListWithLocalGame);
                }
                // The first response builds the tabs; later ones rebuild every page.
                if (!isInit) {
                    initTabs();
                } else {
                    vPager.removeAllViews();
                    myPagerAdapter.clearFragments();
                    myPagerAdapter.notifyDataSetChanged();
                    vTabs.notifyDataSetChanged();
                }
            }
        }, new NetworkUI(gcRoot, false, new OnRetryListener() {
            @Override
            public void onRetry() {
                getData();
            }
        }) {
            // On a token error the normal view is shown, the columns fall back to local games
            // only, and the tabs are built or rebuilt the same way as in onData.
            @Override
            public void showTokenError(String error) {
                showNormal();
                if (gcLanmuListInfo.getData() != null) {
                    gcLanmuListInfo.getData().clear();
                } else {
                    gcLanmuListInfo.setData(new ArrayList<GCLanmuListInfo.Item>());
                }
                gcLanmuListInfo.getData().addAll(emptyLanmuListWithLocalGame);
                if (!isInit) {
                    initTabs();
                } else {
                    vPager.removeAllViews();
                    myPagerAdapter.clearFragments();
                    myPagerAdapter.notifyDataSetChanged();
                    vTabs.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Kept so initReciver can unregister an earlier instance before registering a new one, and so
     * onDestroy can unregister it.
     */
    private BroadcastReceiver receiver;

    private void initReciver() {
        IntentFilter filter = new IntentFilter();
        // Local broadcast that reloads local games and refetches the column list.
        filter.addAction("yg.action.refresh.MYGAME");
        if (receiver != null) {
            YgApplication.getLocalBroadcastManager().unregisterReceiver(receiver);
        }
        // The assignment inside the call stores the new receiver in the field before it is
        // registered.
        YgApplication.getLocalBroadcastManager().registerReceiver(receiver=new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equalsIgnoreCase("yg.action.refresh.MYGAME")) {
                    getLocalGameList();
                    getData();
                }
            }
        }, filter);
        // Page-level updates are routed by the "gamename" extra to the live page whose Info title
        // matches. Pages the adapter does not hold at the moment are skipped.
        UpdateCirclePagerBroadcast.getInstance().register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("action.cicle_update.pager")) {
                    //  更新指定的 Title
                    String gamename = intent.getStringExtra("gamename");
                    if (myPagerAdapter != null) {
                        Info info = myPagerAdapter.findInfo(gamename);
                        if (info != null && info.fragment != null && info.fragment instanceof GCRecommendFragment) {
                            GCRecommendFragment gcRecommendFragment = (GCRecommendFragment) info.fragment;
                            gcRecommendFragment.update();
                            Log.e("circle_fragment", "update_title=" + gamename);
                        }
                    }
                } else if (intent.getAction().equals("action.circle_update.comment")) {
                    //  更新指定 Title 下的评论
                    String gamename = intent.getStringExtra("gamename");
                    // id is -1 when the extra is absent; the other extras are null when absent.
                    int id = intent.getIntExtra("id", -1);
                    String avater = intent.getStringExtra("avater");
                    String nickname = intent.getStringExtra("nickname");
                    String comment = intent.getStringExtra("comment");
                    String updatetime = intent.getStringExtra("updatetime");
                    if (myPagerAdapter != null) {
                        Info info = myPagerAdapter.findInfo(gamename);
                        if (info != null && info.fragment != null && info.fragment instanceof GCRecommendFragment) {
                            GCRecommendFragment gcRecommendFragment = (GCRecommendFragment) info.fragment;
                            gcRecommendFragment.updateComment(id,avater,nickname,comment,updatetime);
                        }
                    }
                }
            }
        });
    }

    /**
     * Colors, adapter and pager are wired before isInit is set, so a replayed jump reaches vTabs
     * with the pager already in place.
     */
    private void initTabs() {
        vTabs.setTabTextColor(TAB_TEXTCOLOR_SELECT);
        vTabs.setTabNormalTextColor(TAB_TEXTCOLOR_NORMAL);
        myPagerAdapter = new MyPagerAdapter(getFragmentManager());
        vPager.setAdapter(myPagerAdapter);
        vTabs.setViewPager(vPager);
        vTabs.setOnPageChangeListener(new MyOnPageChangeListener());
        isInit = true;
        //  判断是否进行跳转
        if (isDelaySwitch) {
            if (name != null) {
                _setCurrentPagerByTitle(name);
            } else vTabs.setCurrentPager(index);
        }
    }

    /**
     * Each fragment it creates is recorded in arrayInfo. This lets receivers find a page by title
     * and lets clearFragments remove them all.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        public ArrayInfo arrayInfo = new ArrayInfo();
        private FragmentManager fm;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        //  清空所有的缓存
        public void clearFragments() {
            // No-op when nothing is tracked. Otherwise every tracked fragment is removed in one
            // transaction, committed with state loss allowed and executed at once, so the
            // FragmentManager no longer holds them when the adapter is notified.
            if (!arrayInfo.fragments.isEmpty()) {
                FragmentTransaction ft = fm.beginTransaction();
                for (Info info : arrayInfo.fragments) {
                    ft.remove(info.fragment);
                }
                arrayInfo.fragments.clear();
                ft.commitAllowingStateLoss();
                fm.executePendingTransactions();
                notifyDataSetChanged();
            }
        }

        /**
         * Returns the first page whose title equals the argument, or null. title lookups are exact
         * and case-sensitive.
         */
        public Info findInfo(String title) {
            Info result=null;
            for (Info fragment :
                    arrayInfo.fragments) {
                if (fragment.title.equals(title)) {
                    result=fragment;
                    break;
                }
            }
            return result;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager destroy and recreate every page on
            // notifyDataSetChanged, which is how list edits take effect.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String result = "";
            if (gcLanmuListInfo != null) {
                if (position == 0) result = "推荐";
                else
                    result = gcLanmuListInfo.getData().get(position - 1).getTitle();
                //  超过5个字时 只截取前5个字
                if (result.length() > 5)
                    result = result.substring(0, 5) + "...";
            }
            return result;
        }

        @Override
        public int getCount() {
            // One tab more than the item count, for the recommended tab.
            return gcLanmuListInfo == null ? 1 : gcLanmuListInfo.getData().size() + 1;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 keeps title "推荐" with gid 0 and ztid 0; other positions read item
            // position-1, and a null item also leaves these defaults.
            String title = "推荐";
            int gid = 0;
            int ztid=0;
            if (position != 0) {
                GCLanmuListInfo.Item item = gcLanmuListInfo.getData().get(position - 1);
                if (item != null) {
                    gid = item.getDownid();
                    title = item.getTitle();
                    ztid= item.getZtid();
                }
            }
            Log.e("关注", "gid=" + gid + ",title=" + title + ",ztid=" + ztid);
            GCRecommendFragment fragment = new GCRecommendFragment();

            fragment.setInfo(position, gid,title,ztid);
            // Every fragment created is appended with its position and title, and destroyItem
            // removes it again.
            arrayInfo.fragments.add(new Info(position, title, fragment,false));
            Log.e("circle_fragment", "[page_getitem] " + fragment.toString());
            return (fragment);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            for (Info info : arrayInfo.fragments) {
                // Matched by equals against the fragment ViewPager is destroying. The loop breaks
                // right after remove, so iteration does not continue over the changed list.
                if (info.fragment.equals(object)){
                    arrayInfo.fragments.remove(info);
                    Log.e("circle_fragment","[page_destory] remove="+object.toString());
                    break;
                }
            }
            Log.e("circle_fragment","[page_destory] "+object.toString());
        }
    }

    static class ArrayInfo {
        /**
         * List of live page records, shared by findInfo, clearFragments and destroyItem.
         */
        public ArrayList<Info> fragments = new ArrayList<>();

        @Override
        public String toString() {
            return "ArrayInfo{" +
                    "fragments=" + fragments +
                    '}';
        }
    }

    /**
     * Record for one live page. writeToParcel writes only pos, title and isNeedRefresh, so an Info
     * rebuilt from a Parcel has a null fragment.
     */
    static class Info implements Parcelable {
        public int pos;
        public String title;
        public Fragment fragment;
        public boolean isNeedRefresh=false;

        public Info(int pos, String title, Fragment fragment,boolean isNeedRefresh) {
            this.pos = pos;
            this.title = title;
            this.fragment = fragment;
            this.isNeedRefresh=isNeedRefresh;
        }

        @Override
        public String toString() {
            return "Info{" +
                    "pos=" + pos +
                    ", title='" + title + '\'' +
                    ", fragment=" + fragment +
                    ", isNeedRefresh=" + isNeedRefresh +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.pos);
            dest.writeString(this.title);
            // The boolean is stored as byte 1 or 0, and the Parcel constructor reads the fields
            // back in the same order: pos, title, flag.
            dest.writeByte(this.isNeedRefresh ? (byte) 1 : (byte) 0);
        }

        protected Info(Parcel in) {
            this.pos = in.readInt();
            this.title = in.readString();
            this.isNeedRefresh = in.readByte() != 0;
        }

        public static final Creator<Info> CREATOR = new Creator<Info>() {
            @Override
            public Info createFromParcel(Parcel source) {
                return new Info(source);
            }

            @Override
            public Info[] newArray(int size) {
                return new Info[size];
            }
        };
    }

    /**
     * Tracks the selected tab so only two tab labels are recolored on each change.
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        int curr_position = 0;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // position must be within textViewArrayList, which needs one text view per page.
            // curr_position may be past the end after the tab list shrinks.
            if (curr_position < vTabs.textViewArrayList.size())
                vTabs.textViewArrayList.get(curr_position).setTextColor(TAB_TEXTCOLOR_NORMAL);
            // position must be a valid index into textViewArrayList.
            vTabs.textViewArrayList.get(position).setTextColor(TAB_TEXTCOLOR_SELECT);
            // Stored for the next selection, which resets this tab to the normal color.
            curr_position = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

    @OnClick(R.id.post)
    public void onClick() {
        // A user who is not logged in is sent to the login screen, and no post screen opens.
        if (!User.getInstance().isLogin()) {
            LoginActivity.launch(getContext(), null);
        } else {
            // gid如果传-1 话题则不属于哪个游戏
            String gameName = null;
            int gid = -1;
            // On tab 0, gameName stays null and gid stays -1. On tab p, item p-1 supplies its
            // title and downid, so tab 2 uses the second list item.
            int pos = vTabs.getCurrentPosition();
            if (pos != 0) {  // 在非推荐板块
                GCLanmuListInfo.Item item = gcLanmuListInfo.getData().get(pos - 1);
                if (item != null) {
                    gameName = item.getTitle();
                    gid = item.getDownid();
                }
            }
            PostActivity.launch(getContext(), gameName, gid);
        }
    }
}
