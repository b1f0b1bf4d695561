/*
 * Opens the recommended page from the drawer and checks its two parts. The header carousel has one
 * page per recommended game; the test checks one game's links and buttons by the URL or intent
 * extras they start. The two theme tabs each fill a list, and the first row of the first tab opens
 * a web page. The page and waitRows helpers locate a carousel page by its game title and wait for
 * a tab's list to fill.
 */
package com.ellano.gamesaggregator.games;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.AppHarness;
import com.ellano.gamesaggregator.YgTestRunner;
import com.ellano.gamesaggregator.customview.CommonWebActivity;
import com.ellano.gamesaggregator.features.gamecircle.GameCircleActivity;
import com.ellano.gamesaggregator.features.home.HomeActivity;
import com.ellano.gamesaggregator.features.main.MainActivity;
import com.ellano.gamesaggregator.features.resource.ResourceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The recommended page ("推荐") from the drawer. */
@RunWith(YgTestRunner.class)
public class HomeTest {

    @Test
    public void recommendedPageShowsGameHeadersAndThemeTabs() {
        MainActivity main = AppHarness.openMain();
        Screens.tap(main.findViewById(R.id.left_recommend_llyt));
        final HomeActivity home = AppHarness.next(HomeActivity.class);

        // the carousel: one header per recommended game, with its info links and buttons
        final ViewPager header = (ViewPager) home.findViewById(R.id.head_viewpager);
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // All three conditions are needed: the adapter is set late, and page() searches
                // attached children rather than adapter positions, so all three pages must be laid
                // out.
                return header.getAdapter() != null && header.getAdapter().getCount() == 3 && header.getChildCount() == 3;
            }
        });
        // The game's header is found by title, because the carousel's child order is not fixed
        // here.
        final View star = page(header, "星际远征");
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The link labels are filled after the page itself, so the first one is waited
                // for; the second is then checked directly.
                return "官方网站".equals(((TextView) star.findViewById(R.id.tv_changshang)).getText().toString());
            }
        });
        assertEquals("星图查询", ((TextView) star.findViewById(R.id.tv_guanwei)).getText().toString());
        Screens.tap(star.findViewById(R.id.tv_changshang));
        CommonWebActivity web = AppHarness.next(CommonWebActivity.class);
        WebView page = (WebView) web.findViewById(R.id.web_content);
        // The official-site link loads a page of the test server whose path carries 11, the same
        // id the database button passes as ztid below.
        assertEquals(AppHarness.server().baseUrl() + "/pages/resource/11-site.html", shadowOf(page).getLastLoadedUrl());
        Screens.tap(star.findViewById(R.id.header_database));
        Intent resource = AppHarness.nextIntent(ResourceActivity.class);
        assertEquals(11, resource.getIntExtra("ztid", 0));
        Screens.tap(star.findViewById(R.id.header_gift));
        // The gift button opens the same resource screen as the database button, with isjump set;
        // the default of false makes the assert prove that the extra is true.
        assertTrue(AppHarness.nextIntent(ResourceActivity.class).getBooleanExtra("isjump", false));
        Screens.tap(star.findViewById(R.id.header_circle));
        // The circle button passes gid 1 to the game circle screen.
        assertEquals(1, AppHarness.nextIntent(GameCircleActivity.class).getIntExtra("gid", 0));

        // the two theme tabs, each a list of its category, a row opening the theme's page
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabs);
        assertEquals("动态", tabs.getTabAt(0).getText().toString());
        assertEquals("精华", tabs.getTabAt(1).getText().toString());
        // The fragment manager's list is taken as being in tab order, so index 0 is the first tab
        // and index 1 the second.
        List<Fragment> pages = home.getSupportFragmentManager().getFragments();
        RecyclerView news = waitRows(pages.get(0), 3);
        // The second tab's list is waited on only after its tab is selected.
        tabs.getTabAt(1).select();
        RecyclerView best = waitRows(pages.get(1), 2);
        assertEquals("精华：舰队阵型全解析",
                ((TextView) best.getChildAt(0).findViewById(R.id.item_listview_arct_itle)).getText().toString());
        // A row tap opens the common web screen, with the article's title passed as the title
        // extra.
        Screens.tap(news.getChildAt(0));
        Intent theme = AppHarness.nextIntent(CommonWebActivity.class);
        assertEquals("星际远征开启新赛季", theme.getStringExtra("title"));
    }

    /**
     * Searches only the attached pages and fails the test with an AssertionError when no header
     * has the title.
     */
    private static View page(ViewPager pager, String title) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (title.equals(((TextView) page.findViewById(R.id.head_game_title)).getText().toString())) {
                return page;
            }
        }
        throw new AssertionError("no header for " + title);
    }

    private static RecyclerView waitRows(Fragment page, final int rows) {
        final RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.rcylistview);
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Requires at least one laid-out child as well as the row count, so callers can
                // use getChildAt(0) right away.
                return list.getAdapter().getItemCount() == rows && list.getChildCount() > 0;
            }
        });
        return list;
    }
}
