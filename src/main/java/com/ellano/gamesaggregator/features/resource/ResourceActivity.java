/*
 * Shows a game's content as a row of tabs over a ViewPager, one page per tag entry. launch puts
 * title, appid and ztid into the intent and also sends a BaoDisplay request; if its reply's data
 * is "1", the static isNeedHide flag is set. onCreate reads the extras, wires the title bar and
 * calls getTags. When the tag list arrives, getTags adds the local resource, gift and service
 * entries, stores the list in info and runs initTab, which builds the adapter and tab strip over
 * that list. setCurrentPager may run before initTab; it records the index, and initTab applies it.
 * Each tab click or page selection goes through clickTab, which marks that tab's indicator as seen
 * in IndicatorStatusDao.
 */
package com.ellano.gamesaggregator.features.resource;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrovio.utils.AppUtil;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.abs.ui.BaseActivity;
import com.ellano.gamesaggregator.abs.ui.BaseFragment;
import com.ellano.gamesaggregator.beans.LogoutInfo;
import com.ellano.gamesaggregator.beans.ResourceTagInfo;
import com.ellano.gamesaggregator.customview.MyPagerSlidingTabStrip;
import com.ellano.gamesaggregator.customview.NetworkUI;
import com.ellano.gamesaggregator.customview.ResourceTitleBar;
import com.ellano.gamesaggregator.database.dao.IndicatorStatusDao;
import com.ellano.gamesaggregator.features.gamecircle.GameCircleActivity;
import com.ellano.gamesaggregator.features.gamedetail.GameDetailActivity;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;

public class ResourceActivity extends BaseActivity {
    private String title;
    /**
     * Taken from the "appid" extra, defaulting to 0; it keys every IndicatorStatusDao update and
     * is passed to the title bar targets and the fragments.
     */
    private int appid;
    /**
     * Taken from the "ztid" extra, defaulting to 0; it selects which tags GetResourceTags returns
     * and is passed to each fragment.
     */
    private int ztid;

    /**
     * Becomes true only at the end of initTab. Until then tabs is null, so setCurrentPager must
     * defer the switch rather than call the strip.
     */
    private boolean isInit = false;

    /**
     * Static, so the callback sent from the static launch methods can set it for the activity
     * instance. In this class it is only ever assigned true. It is read when tags are added in
     * getTags and when fragments are chosen in getItem.
     */
    private static boolean isNeedHide; // 为 true 时隐藏资源和礼包标签

    private ResourceTagInfo info;

    private ResourceTitleBar titleBar;
    private MyPagerSlidingTabStrip tabs;
    private ViewPager pager;
    private MyPagerAdapter adapter;
    /**
     * Read from the "isjump" extra; when true, getTags asks for the first gift tab once the tag
     * list has arrived.
     */
    private boolean isjump2gift;

    private LinearLayout layoutRoot;

    /**
     * Opens the activity with "isjump" false, so it starts on the first tab.
     */
    public static void launch(Context context, String title, int appid, int ztid) {

        // The request is sent without waiting for a reply, and the activity starts straight after.
        // The flag changes only if the reply arrives before getTags and getItem read it.
        NetHelper.BaoDisplay(new IResponse<LogoutInfo>() {
            @Override
            public void onData(LogoutInfo data) {
                if (data.getData().equals("1")) {
                    isNeedHide = true;
                }
            }
        });

        Intent intent = new Intent(context, ResourceActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("appid", appid);
        intent.putExtra("ztid", ztid);
        intent.putExtra("isjump", false);
        context.startActivity(intent);
    }

    /**
     * Same as the other launch, but passes isjump2gift through as the "isjump" extra.
     */
    public static void launch(Context context, String title, int appid, int ztid, boolean isjump2gift) {

        NetHelper.BaoDisplay(new IResponse<LogoutInfo>() {
            @Override
            public void onData(LogoutInfo data) {
                if (data.getData().equals("1")) {
                    isNeedHide = true;
                }
            }
        });

        Intent intent = new Intent(context, ResourceActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("appid", appid);
        intent.putExtra("ztid", ztid);
        intent.putExtra("isjump", isjump2gift);
        context.startActivity(intent);
    }

    /**
     * Requests the page of the first "gift" entry, or page 0 when no entry uses that template.
     */
    public void switchToFirstGift() {
        // The scan runs in list order, so the earliest gift entry wins. For example, with entries
        // [resource, news, gift] this calls setCurrentPager(2). It expects info to be set already;
        // its only caller in this class runs after info is assigned.
        for (int i = 0; i < info.getmDataTotal().getData().size(); i++) {
            if ("gift".equals(info.getmDataTotal().getData().get(i).getTemplate())) {
                setCurrentPager(i);
                return ;
            }
        }
        setCurrentPager(0);
    }

    /**
     * Together with index, holds a page switch that was requested before the tabs existed, so
     * initTab can apply it.
     */
    private boolean isDelaySwitch = false;
    private int index = 0;
    public void setCurrentPager(int index) {
        this.index = index;
        // Once initTab has run, the switch happens at once and any pending flag is cleared. Before
        // that, only the index is stored.
        if (isInit){
            tabs.setCurrentPager(index);
            isDelaySwitch = false;
        }else{
            isDelaySwitch = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.applyKitKatTranslucency(this, getResources().getColor(R.color.colorTitleBg));
        setContentView(R.layout.ac_resource);

        title = getIntent().getStringExtra("title");
        appid = getIntent().getIntExtra("appid", 0);
        ztid = getIntent().getIntExtra("ztid", 0);
        isjump2gift = getIntent().getBooleanExtra("isjump", false);

        titleBar = (ResourceTitleBar) findViewById(R.id.titlebar);
        titleBar.setTitleText(title);
        titleBar.isShowDownLoad();

        titleBar.setOnCircleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameCircleActivity.launch(ResourceActivity.this, appid, ztid, title);
            }
        });

        titleBar.setOnDetailClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameDetailActivity.launch(ResourceActivity.this, appid, ztid, false);
            }
        });

        // Assigned before getTags, because getTags wraps this layout in a NetworkUI for the
        // request.
        layoutRoot = (LinearLayout) findViewById(R.id.layout_root);
        getTags();
    }

    private void initTab(){
        // Without tag data nothing is built: tabs stays null and isInit stays false, so any
        // requested switch stays pending.
        if (info == null){
            return;
        }

        tabs = (MyPagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setTabTextColor(getResources().getColor(R.color.res_tab_light));
        tabs.setTabNormalTextColor(getResources().getColor(R.color.res_tab_normal));
        pager = (ViewPager) findViewById(R.id.pager);
        // Built only after info is set, since getCount and getPageTitle read its list.
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
        tabs.setOnPageChangeListener(new MyOnPageChangeListener());
        // The limit equals the tab count, so every page stays alive once created and is not
        // destroyed when the user swipes away.
        pager.setOffscreenPageLimit(info.getmDataTotal().getData().size());
        tabs.onTabClickListener = new MyPagerSlidingTabStrip.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                clickTab(position);
            }
        };
        // Marks the first tab as seen, because it is the page on screen once the pager is set up.
        clickTab(0);

        // Set before the pending check. Any later setCurrentPager call then switches at once
        // instead of waiting.
        isInit = true;
        if (isDelaySwitch){
            tabs.setCurrentPager(index);
        }
    }

    /**
     * Picks an indicator tag from the entry's template. Resource, gift and service use the
     * template name. News and video use the type id as a string, so a news entry with typeid 12
     * gives "12". Any other template gives an empty tag. It then records the tag as seen for appid
     * and hides that tab's indicator view.
     */
    private void clickTab(int position){

        // This guard stops get(position) from being called on a missing or empty list.
        if (info.getmDataTotal().getData() == null || info.getmDataTotal().getData().isEmpty()){
            return;
        }

        String tag = "";
        ResourceTagInfo.Data d = info.getmDataTotal().getData().get(position);
        if (d != null){
            String template = d.getTemplate() == null ? "" : d.getTemplate();

            if (template.equals("resource")){
                tag = "resource";
            }else if (template.equals("gift")){
                tag = "gift";
            }else if (template.equals("service")){
                tag = "service";
            }else if (template.equals("news") || template.equals("video")){
                tag = ""+d.getTypeid();
            }

            // Relies on the strip holding one indicator view per entry, in the same order as the
            // tag list.
            TextView textView = tabs.indicatorArrayList.get(position);
            Log.d("小红点", "appid="+appid+",tag="+tag);
            IndicatorStatusDao.getInstance().updateNowByBuff(appid,tag);
            textView.setVisibility(View.GONE);

            // After this tag is marked, if the DAO reports every tag of the app as updated, the
            // app-wide "total" entry is marked as well.
            if (IndicatorStatusDao.getInstance().isUpdateAll(appid)){
                IndicatorStatusDao.getInstance().updateNowByBuff(appid,"total");
            }
        }

    }

    /**
     * Requests the tags for ztid and rewrites the list before it is shown. Resource goes in at
     * index 0, and gift and then service are added at the end. For example, a reply of [news,
     * video] with have_resource 1, a pack and a service gives [resource, news, video, gift,
     * service] when not hidden. When isNeedHide is set, only service is added: [news, video,
     * service].
     */
    private void getTags() {
        NetHelper.GetResourceTags(ztid, new IResponse<ResourceTagInfo>() {
            @Override
            public void onData(ResourceTagInfo data) {
                if (data != null) {

                    if (data.getmDataTotal().getInfo() != null) {
                        if (!isNeedHide) {

                            if (data.getmDataTotal().getInfo().getHave_resource() == 1) {
                                data.getmDataTotal().getData().add(0, new ResourceTagInfo.Data("资源", "resource"));
                            }


                            if (data.getmDataTotal().getInfo().getPack() != null) {
                                ResourceTagInfo.Info.Pack pack = data.getmDataTotal().getInfo().getPack();
                                data.getmDataTotal().getData().add(new ResourceTagInfo.Data(pack.getZtid(), pack.getName(), "gift"));
                            }
                        }

                        // Unlike resource and gift, the service entry is added whatever the value
                        // of isNeedHide.
                        if (data.getmDataTotal().getInfo().getService() != null) {
                            ResourceTagInfo.Info.Service service = data.getmDataTotal().getInfo().getService();
                            data.getmDataTotal().getData().add(new ResourceTagInfo.Data(service.getZtid(), service.getName(), "service"));
                        }
                    }

                    // Assigned before switchToFirstGift and initTab, because both read info.
                    info = data;

                    // Runs before initTab, while isInit is still false. The gift index is
                    // therefore stored and applied at the end of initTab.
                    if (isjump2gift)
                        switchToFirstGift();
                    initTab();
                }
            }
        }, new NetworkUI(layoutRoot));
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as changed, so the ViewPager rebuilds its pages whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return info == null ? "" : info.getmDataTotal().getData().get(position).getName();
        }

        @Override
        public int getCount() {
            return info == null ? 0 : info.getmDataTotal().getData().size();
        }


        /**
         * Chooses a fragment by the entry's template. When isNeedHide is set, resource and gift
         * fall back to a WebViewFragment of type unknow, as do null entries and unknown templates.
         * FragmentPagerAdapter calls this only when it holds no fragment yet for the position.
         */
        @Override
        public Fragment getItem(int position) {

            ResourceTagInfo.Data data = info.getmDataTotal().getData().get(position);
            BaseFragment fragment;

            if (data == null) {
                fragment = new WebViewFragment();
                ((WebViewFragment) fragment).setInfo(tabs, position, appid, ztid, WebViewFragment.Type.unknow,false);
            } else {

                String template = data.getTemplate() == null ? "" : data.getTemplate();

                if (template.equals("resource")) {
                    if (!isNeedHide) {
                        fragment = new ResourceFragment3();
                        ((ResourceFragment3) fragment).setInfo(tabs, position, appid, ztid);
                    } else {
                        fragment = new WebViewFragment();
                        ((WebViewFragment) fragment).setInfo(tabs, position, appid, ztid, WebViewFragment.Type.unknow,false);
                    }
                } else if (template.equals("news")) {
                    fragment = new StrategyFragment();
                    ((StrategyFragment) fragment).setInfo(tabs, position, appid, ztid, data.getTypeid());
                } else if (template.equals("gift")) {
                    if (!isNeedHide) {
                        fragment = new GiftFragment();
                        ((GiftFragment) fragment).setId(ztid);
                    } else {
                        fragment = new WebViewFragment();
                        ((WebViewFragment) fragment).setInfo(tabs, position, appid, ztid, WebViewFragment.Type.unknow,false);
                    }
                } else if (template.equals("service")) {
                    fragment = new ServerFragment();
                    ((ServerFragment) fragment).setId(ztid);
                } else if (template.equals("video")) {
                    fragment = new VoideFragment();
                    ((VoideFragment) fragment).setInfo(tabs, position, appid, ztid, data.getTypeid());
                } else {
                    fragment = new WebViewFragment();
                    ((WebViewFragment) fragment).setInfo(tabs, position, appid, ztid, WebViewFragment.Type.unknow,false);
                }
            }

            return fragment;
        }
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Starts at 0 to match the first tab, which initTab shows first. It remembers which tab
         * currently has the highlight colour.
         */
        int curr_position = 0;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The old tab is reset before the new one is highlighted. curr_position is updated
            // afterwards, so the next selection knows which tab to reset.
            tabs.textViewArrayList.get(curr_position).setTextColor(getResources().getColor(R.color.res_tab_normal));
            tabs.textViewArrayList.get(position).setTextColor(getResources().getColor(R.color.res_tab_light));
            curr_position = position;

            // Swiping to a page marks its indicator as seen, just as a tab click does.
            clickTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
