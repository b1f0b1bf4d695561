/*
 * Checks the resource screen that the recommended page's banner opens for 星际远征. The data button
 * leads to six tabs and to a resource link that opens a web page. The gift button opens the same
 * screen with the gift tab already selected, and that test also reads the gift and server-opening
 * lists. The third test compares the new-content dots on the news, guide and video tabs across two
 * openings. Lists are read through ResScreens, which polls until an adapter holds the expected row
 * count and builds rows afresh from the adapter.
 */
package com.ellano.gamesaggregator.resources;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.AppHarness;
import com.ellano.gamesaggregator.YgTestRunner;
import com.ellano.gamesaggregator.abs.ui.FullWebActivity;
import com.ellano.gamesaggregator.customview.CommonWebActivity;
import com.ellano.gamesaggregator.customview.MyPagerSlidingTabStrip;
import com.ellano.gamesaggregator.features.resource.ResourceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The resource hub, its resource links, gift packs and server openings; the tabs' red dots. */
@RunWith(YgTestRunner.class)
public class ResourceHubTest {

    @Test
    public void dataButtonOpensTheTabsAndAResourcePage() {
        ResourceActivity screen = ResScreens.openResources("星际远征", R.id.header_database);
        assertEquals(Arrays.asList("资源", "新闻", "攻略", "视频", "礼包", "开服"), ResScreens.tabTitles(screen));

        // the resource tab: every resource in the grid, the hot ones (type 0) in the list
        GridView grid = ResScreens.rows((GridView) screen.findViewById(R.id.app_list), 4);
        ResScreens.rows((ListView) screen.findViewById(R.id.res_base), 2);
        assertEquals("玩家交流群", ResScreens.rowText((ListView) screen.findViewById(R.id.res_base), 1, R.id.i_stragegy_title));
        // The view argument is null because only the position and id reach the listener. Position
        // 2 is the third resource, whose page the server serves as 11-ships.html.
        grid.performItemClick(null, 2, 2);
        CommonWebActivity web = AppHarness.next(CommonWebActivity.class);
        assertEquals("舰船图鉴", ((TextView) web.findViewById(R.id.titlebar_title)).getText().toString());
        assertEquals(AppHarness.server().baseUrl() + "/pages/resource/11-ships.html", ResScreens.loaded(web, R.id.web_content));
    }

    @Test
    public void giftButtonOpensTheGiftTabThenServerOpenings() {
        ResourceActivity screen = ResScreens.openResources("星际远征", R.id.header_gift);
        // Index 4 is 礼包 in the six-tab order, so the gift button both opens the screen and selects
        // that tab.
        assertEquals(4, ((ViewPager) screen.findViewById(R.id.pager)).getCurrentItem());

        // page() looks the fragment up by the tag FragmentPagerAdapter gives it. It only finds
        // pages the pager has already created, which is why pages 4 and 5 are read after the
        // screen is up.
        ListView gifts = ResScreens.rows((ListView) ResScreens.page(screen, 4).findViewById(R.id.lv_gift), 2);
        assertEquals("周末礼包", ResScreens.rowText(gifts, 1, R.id.tv_title));
        assertEquals("能源x500", ResScreens.rowText(gifts, 1, R.id.tv_brief));
        shadowOf(gifts).performItemClick(1);
        FullWebActivity page = AppHarness.next(FullWebActivity.class);
        assertEquals(AppHarness.server().baseUrl() + "/pages/gift/11-2.html", ResScreens.loaded(page, R.id.web_content));

        ListView servers = ResScreens.rows((ListView) ResScreens.page(screen, 5).findViewById(R.id.listview), 2);
        assertEquals("星河二区", ResScreens.rowText(servers, 1, R.id.server));
        assertEquals("2023-11-25 10:00", ResScreens.rowText(servers, 1, R.id.date));
    }

    @Test
    public void redDotsMarkNewTabsUntilTheyAreSeen() {
        ResourceActivity screen = ResScreens.openResources("星际远征", R.id.header_database);
        final MyPagerSlidingTabStrip tabs = (MyPagerSlidingTabStrip) screen.findViewById(R.id.tabs);
        // Indicator 0 belongs to the resource tab and is not checked. On the first opening, all
        // three content tabs are marked.
        waitDots(tabs, View.VISIBLE, View.VISIBLE, View.VISIBLE);

        // the news tab is seen: its dot goes, the others stay
        tabs.textViewArrayList.get(1).performClick();
        // The dot is read straight after the click, with no waiting, so hiding it happens during
        // the click itself.
        assertEquals(View.GONE, tabs.indicatorArrayList.get(1).getVisibility());
        assertEquals(View.VISIBLE, tabs.indicatorArrayList.get(2).getVisibility());

        // opened again with nothing newer: only the tabs not seen yet are marked
        screen = ResScreens.openResources("星际远征", R.id.header_database);
        // A second banner press starts a new ResourceActivity. The news list is awaited first, so
        // that page has its data before the dots are compared.
        ResScreens.rows((ListView) ResScreens.page(screen, 1).findViewById(R.id.strategy_list), 2);
        waitDots((MyPagerSlidingTabStrip) screen.findViewById(R.id.tabs), View.GONE, View.VISIBLE, View.VISIBLE);
    }

    /** Waits for the dots of the tabs 新闻, 攻略 and 视频. */
    private static void waitDots(final MyPagerSlidingTabStrip tabs, final int news, final int guides, final int videos) {
        // Polls until all three visibilities match at the same time.
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return tabs.indicatorArrayList.get(1).getVisibility() == news
                        && tabs.indicatorArrayList.get(2).getVisibility() == guides
                        && tabs.indicatorArrayList.get(3).getVisibility() == videos;
            }
        });
    }
}
