/*
 * Hosts the recommendation screen. At the top is a header ViewPager of BannerHeader pages, one per
 * game returned by the pack-name request, sized to 90% of the screen width and 26% of its height
 * and using a zoom-out transformer. Below it is a tabbed ViewPager of two PagerOneFragment pages.
 * onCreate looks up views and attaches the adapters before loading, so the adapters exist when
 * data arrives. A handler-driven runnable can rotate hot-search terms through the title bar every
 * three seconds and is removed in onDestroy.
 */
package com.ellano.gamesaggregator.features.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrovio.common_adapter.CommonAdapter;
import com.belrovio.common_adapter.ViewHolder;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.abs.ui.BaseActivity;
import com.ellano.gamesaggregator.beans.MyConcernInfo;
import com.ellano.gamesaggregator.beans.SearchHotInfo;
import com.ellano.gamesaggregator.beans.v3.BaoGetPackNameListBean;
import com.ellano.gamesaggregator.features.gamecircle.GameCircleActivity;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;
import com.ellano.gamesaggregator.utils.ImageLoaderUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity {

    private ImageView mIvBack;
    private TextView mTvBarTitle;
    private TextView searchContent;
    private SearchHotInfo searchHotInfo;
    /**
     * Position of the next hot-search term to show; the runnable wraps it to 0 once it passes the
     * end of the list.
     */
    int index = 0;
    /**
     * Created while the activity is being constructed, so this handler posts to the main thread
     * and its runnables may update views.
     */
    private Handler searchhandler = new Handler();
    private Runnable searchRunnable;
    private ViewPager viewPager_header;
    private ViewPagerAdapter myViewPagerAdapter_header;

    private ViewPager viewPager;
    private TabLayout tabs;
    private MyViewPagerAdapter myViewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        findView();
        initView();
        loadData();
    }

    private void findView() {
        mTvBarTitle = (TextView) findViewById(R.id.tv_bar_title);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        searchContent = (TextView) findViewById(R.id.titlebar);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager_header = (ViewPager) findViewById(R.id.head_viewpager);
        tabs = (TabLayout) findViewById(R.id.tabs);
        mTvBarTitle.setText("推荐");
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        int[] screenHW = getScreenHW(this);
        // For example, a 1080×1920 screen gives a header pager of 972×499 pixels.
        int width = (int) (screenHW[0] * 0.90);
        int height = (int) (screenHW[1] * 0.26);
        AppBarLayout.LayoutParams layoutParams = new AppBarLayout.LayoutParams(width, height);
        viewPager_header.setLayoutParams(layoutParams);
        // Keeps up to three pages on each side of the current one instantiated, so nearby
        // BannerHeader views stay in the container during short swipes.
        viewPager_header.setOffscreenPageLimit(3);
        viewPager_header.setPageTransformer(true, new ZoomOutPageTransformer());
        myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(myViewPagerAdapter);
        tabs.setupWithViewPager(viewPager);
    }

    private void getHotSearchData() {
        NetHelper.GetHotSearch(new IResponse<SearchHotInfo>() {
            @Override
            public void onData(SearchHotInfo data) {
                searchHotInfo = data;
                searchhandler.postDelayed(searchRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // The index wraps before it is read, so the tick after the last term shows
                        // the first term again.
                        if (index >= searchHotInfo.getData().size()) {
                            index = 0;
                        }
                        if (searchHotInfo != null && searchHotInfo.getData() != null && searchHotInfo.getData().get(index) != null
                                && searchHotInfo.getData().get(index).getName() != null) {
                            String name = searchHotInfo.getData().get(index).getName();
                            searchContent.setText(name);
                        }
                        // The runnable reposts itself every three seconds until onDestroy removes
                        // it; index advances after each tick, so successive ticks show successive
                        // terms.
                        searchhandler.postDelayed(this, 3000);
                        index++;
                    }
                }, 3000);
            }
        }, null);
    }

    private void loadData() {
        NetHelper.BaoGetPackNameList(new IResponse<BaoGetPackNameListBean>() {
            @Override
            public void onData(BaoGetPackNameListBean data) {
                if (data.getData() != null) {
                    List<View> list = new ArrayList<>();
                    for (BaoGetPackNameListBean.Data item : data.getData()) {
                        // Each game gets its own BannerHeader, which starts its own resource
                        // request as soon as it is constructed.
                        list.add(new BannerHeader(HomeActivity.this, item));
                    }
                    myViewPagerAdapter_header = new ViewPagerAdapter(list);
                    viewPager_header.setAdapter(myViewPagerAdapter_header);
                    myViewPagerAdapter_header.notifyDataSetChanged();
                    // With more than one banner, the pager opens on the second page (index 1) with
                    // a smooth scroll.
                    if (list.size() > 1) {
                        viewPager_header.setCurrentItem(1, true);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
            }
        }, null);

        // The tab fragments are set here regardless of the banner request's outcome, so the tabs
        // fill even when that request fails.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(PagerOneFragment.newInstance(1));
        fragmentList.add(PagerOneFragment.newInstance(2));
        // This replaces the adapter's empty list and notifies it. Titles come from
        // MyViewPagerAdapter.titles by position, so type 1 is shown under the first title and type
        // 2 under the second.
        myViewPagerAdapter.setNewDatas(fragmentList);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        searchhandler.removeCallbacks(searchRunnable);
    }

    public static int[] getScreenHW(Context context) {
        // Holds width, height and density dpi in that order; any entry not reached before an
        // exception stays 0.
        int[] hw = new int[3];
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            int w = dm.widthPixels;
            int h = dm.heightPixels;
            int dens = dm.densityDpi;
            hw[0] = w;
            hw[1] = h;
            hw[2] = dens;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hw;
    }

    /**
     * Uses reflection to read TabLayout's private mTabStrip field, then gives every tab equal
     * weight and the given left and right margins converted from dp to pixels. This depends on the
     * field name existing in the TabLayout class in use.
     */
    public void setIndicator(Context context, TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // For example, density 3.0 and leftDip 10 give a 30-pixel margin; the int cast drops any
        // fraction.
        int left = (int) (getDisplayMetrics(context).density * leftDip);
        int right = (int) (getDisplayMetrics(context).density * rightDip);

        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip's remaining width equally between the tabs
            // after the margins are taken.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Reads metrics through the activity's window manager, so the context passed in must be an
     * Activity or the cast fails.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric;
    }


    /**
     * Pages are the prebuilt BannerHeader views. instantiateItem adds the view at a position to
     * the container and returns that view as the page key, which isViewFromObject then matches by
     * identity.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        private List<View> list;

        public ViewPagerAdapter(List<View> list) {
            super();
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list and an empty list both report zero pages.
            return list != null && list.size() > 0 ? list.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            container.addView(list.get(position));
            return list.get(position);
        }

        /**
         * Returning POSITION_NONE makes notifyDataSetChanged drop and re-create every page instead
         * of keeping the existing ones.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * For example, 8 dp on a screen with density 2 returns 16 pixels.
     */
    public static float getPXfromDP(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Serves fragments by position from a list that setNewDatas replaces as a whole; titles holds
     * two entries, one for each of the two fragment positions set in loadData.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> fragments = new ArrayList<>();
        String[] titles = {"动态", "精华"};

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        public void setNewDatas(List<Fragment> datas) {
            this.fragments = datas;
            notifyDataSetChanged();
        }
    }

    public static class MyGameAdapter extends CommonAdapter<MyConcernInfo.Data> {

        /**
         * Label view ids in display order; index i here pairs with labels[i] from the comma-split
         * labels string.
         */
        final int[] resid = {R.id.tv_label1, R.id.tv_label2, R.id.tv_label3};

        public MyGameAdapter(Context context, int userConcernItem) {
            super(context, userConcernItem);
        }

        @Override
        public void convert(ViewHolder holder, final MyConcernInfo.Data data) {
            if (data != null) {
                if (data.getTitle() != null) {
                    holder.setText(R.id.tv_gname, data.getTitle());
                }
                ImageLoaderUtil.loadImage(data.getThumb(), (ImageView) holder.getView(R.id.iv_icon));

                holder.setText(R.id.tv_friendnum, data.getFriendNum() + "共同好友");

                // Defaults are set before any labels are applied: label 1 reads 下载 and labels 2
                // and 3 are blank unless the data supplies values.
                holder.setText(R.id.tv_label1, "下载");
                holder.setText(R.id.tv_label2, "");
                holder.setText(R.id.tv_label3, "");

                if (data.getLabels() != null) {
                    String[] labels = data.getLabels().split(",");
                    if (labels != null) {
                        // The more indicator shows only when there are over three labels; for
                        // example, "a,b,c,d" shows a, b and c plus the indicator.
                        holder.getView(R.id.tv_label_more).setVisibility(labels.length > 3 ? View.VISIBLE : View.GONE);
                        for (int i = 0; i < (labels.length > 3 ? 3 : labels.length); i++) {
                            // An empty entry, such as the middle one in "a,,c", leaves its slot at
                            // the default.
                            if (labels[i].length() > 0) {
                                holder.setText(resid[i], labels[i]);
                            }
                        }
                    }
                }

                holder.setOnClickListener(R.id.tv_circle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the game's circle with its id, ztid and title, using the adapter's
                        // context.
                        GameCircleActivity.launch(mContext, data.getId(), data.getZtid(), data.getTitle());
                    }
                });
            }
        }
    }
}
