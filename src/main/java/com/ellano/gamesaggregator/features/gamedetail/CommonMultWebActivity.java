/*
 * Shows a titled screen of swipeable tabs, one web page per tab, for one of two fixed lists chosen
 * by the launch intent. onCreate inflates the layout, binds the views, reads the "type" extra and
 * asks NetHelper for the matching tab list. When the reply holds at least one entry it is stored
 * in serverTabInfo, and the pager adapter is built from it. The adapter, the page-change listener
 * and initView all read that one shared field, so no page exists before the data arrives.
 */
package com.ellano.gamesaggregator.features.gamedetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrovio.utils.AppUtil;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.abs.ui.BaseActivity;
import com.ellano.gamesaggregator.beans.PackageUrlInfo;
import com.ellano.gamesaggregator.customview.LeftWithSearchTitleBar;
import com.ellano.gamesaggregator.customview.MyPagerSlidingTabStrip;
import com.ellano.gamesaggregator.customview.NetworkUI;
import com.ellano.gamesaggregator.features.resource.WebViewFragment;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;

/**
 * 公用多选项卡Web
 */

public class CommonMultWebActivity extends BaseActivity {

    @Bind(R.id.titlebar)
    LeftWithSearchTitleBar titleBar;
    @Bind(R.id.tabs)
    MyPagerSlidingTabStrip tabs;
    @Bind(R.id.pager)
    ViewPager pager;
    /**
     * Created only in initView, after the tab list has arrived.
     */
    private MyPagerAdapter adapter;
    @Bind(R.id.layout_root)
    LinearLayout layoutRoot;

    /**
     * Null until the request succeeds; the adapter treats null as zero tabs.
     */
    private PackageUrlInfo serverTabInfo;
    /**
     * Selects the tab list: 1 or 2, with 1 used when the extra is absent.
     */
    private int type;

    /**
     * The int passed here is the only input the screen needs; it travels as the "type" extra read
     * by getIntentData.
     */
    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, CommonMultWebActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtil.applyKitKatTranslucency(this, getResources().getColor(R.color.colorTitleBg));
        setContentView(R.layout.ac_resource);
        ButterKnife.bind(this);
        getIntentData();
        getData();
    }

    private void getIntentData() {
        type = getIntent().getIntExtra("type", 1);
    }

    /**
     * The NetworkUI built on the root layout goes with each request, alongside the callback.
     */
    private void getData() {
        final NetworkUI ui = new NetworkUI(layoutRoot);

        // Types 1 and 2 differ only in the title and the code passed to getPackageUrl; any other
        // value leaves the title unset and sends no request.
        if (type == 1) {//礼包查询
            titleBar.setTitleText("礼包查询");
            NetHelper.getPackageUrl(3, new IResponse<PackageUrlInfo>() {
                @Override
                public void onData(PackageUrlInfo data) {
                    serverTabInfo = data;
                    // An empty list builds no pager at all, so the tab strip stays empty.
                    if (!serverTabInfo.getData().isEmpty()) {
                        initView();
                    }
                }
            }, ui);
        } else if (type == 2) {//开服开测表
            titleBar.setTitleText("开服开测表");
            NetHelper.getPackageUrl(4, new IResponse<PackageUrlInfo>() {
                @Override
                public void onData(PackageUrlInfo data) {
                    serverTabInfo = data;
                    if (!serverTabInfo.getData().isEmpty()) {
                        initView();
                    }
                }
            }, ui);
        }
    }

    /**
     * Turns each entry of serverTabInfo into one tab: its name is the tab title and its url feeds
     * a new WebViewFragment.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returning POSITION_NONE makes the pager treat every page as stale whenever the adapter
         * is notified of a change, so pages are rebuilt rather than kept.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Title and count both guard against null, since the pager may query them before the data
         * is set.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            if (serverTabInfo == null) {
                return "";
            }
            return serverTabInfo.getData().get(position).getName();
        }

        @Override
        public int getCount() {
            if (serverTabInfo == null) {
                return 0;
            }
            return serverTabInfo.getData().size();
        }

        /**
         * This has no null guard on serverTabInfo; it depends on getCount returning 0 until the
         * data exists. A null entry yields a WebViewFragment with no url set.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment wf = new WebViewFragment();
            PackageUrlInfo.Data data = serverTabInfo.getData().get(position);
            if (data != null) {
                String url = data.getUrl();
                ((WebViewFragment) wf).setInfo(url);
            }
            return wf;
        }
    }

    /**
     * Called only from the network callback after a non-empty list was stored, so the adapter sees
     * real data from its first query.
     */
    private void initView() {
        tabs = (MyPagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);

        adapter = new MyPagerAdapter(getSupportFragmentManager());

        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
        tabs.setOnPageChangeListener(new MyOnPageChangeListener());
        // Keeping as many offscreen pages as there are tabs keeps every tab's fragment alive, so
        // switching back does not reload its page.
        if (!serverTabInfo.getData().isEmpty()) {
            pager.setOffscreenPageLimit(serverTabInfo.getData().size());
        }
    }

    /**
     * Recolors tab labels as pages change; it assumes the strip's textViewArrayList is indexed the
     * same way as pager positions.
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Starts at 0, the first page; tracks which label is currently drawn in the highlight
         * color.
         */
        int curr_position = 0;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The old label is reset before the new one is lit; when both are the same position,
            // the label ends up lit.
            tabs.textViewArrayList.get(curr_position).setTextColor(getResources().getColor(R.color.res_tab_normal));
            tabs.textViewArrayList.get(position).setTextColor(getResources().getColor(R.color.res_tab_light));

            curr_position = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
