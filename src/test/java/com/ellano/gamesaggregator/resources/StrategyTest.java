/*
 * Exercises the news and guide tabs of the resource screen and the article screen they open. The
 * news test filters by a tag, opens an article and inspects the HTML and base URL its web view was
 * given. The read test shows that an opened article turns grey in the list after the list screen
 * resumes and is stored as read, and so does the next article reached by pulling up past the end
 * of the page. The collect test drives the floating menu's collect button against the server,
 * first with no user and then signed in. Private helpers wait for a detail screen by title, open
 * the floating menu and read icons, title colours and texts.
 */
package com.ellano.gamesaggregator.resources;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrovio.utils.DensityUtil;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.AppHarness;
import com.ellano.gamesaggregator.YgTestRunner;
import com.ellano.gamesaggregator.database.bean.StrategyReaded;
import com.ellano.gamesaggregator.database.dao.StrategyReadedDao;
import com.ellano.gamesaggregator.features.resource.ResourceActivity;
import com.ellano.gamesaggregator.features.resource.StrategyDetailActivity;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News and guides of a game, the article page, its read marks and collecting it. */
@RunWith(YgTestRunner.class)
public class StrategyTest {

    @Test
    public void newsTabFiltersByTagAndOpensAnArticle() {
        ResourceActivity screen = ResScreens.openResources("星际远征", R.id.header_database);
        View news = ResScreens.page(screen, 1);
        ListView list = ResScreens.rows((ListView) news.findViewById(R.id.strategy_list), 2);

        // a tag of the cloud filters the list, the same tag again clears the filter
        final ViewGroup tags = (ViewGroup) news.findViewById(R.id.tag_cloud);
        // The tag cloud fills only once the data arrives, so the test waits for its three tags
        // before reading the third.
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return tags.getChildCount() == 3;
            }
        });
        assertEquals("活动", ((TextView) tags.getChildAt(2)).getText().toString());
        tags.getChildAt(2).performClick();
        // The list drops to the one row tagged 活动, and it returns to two rows when the same tag is
        // tapped again.
        ResScreens.rows(list, 1);
        assertEquals("星际远征周末双倍活动开启", ResScreens.rowText(list, 0, R.id.i_stragegy_title));
        tags.getChildAt(2).performClick();
        ResScreens.rows(list, 2);

        shadowOf(list).performItemClick(0);
        StrategyDetailActivity detail = openedDetail("星际远征2.3版本更新公告");
        // Only the suffix is fixed here: a space and the author name follow whatever precedes
        // them.
        assertTrue(text(detail, R.id.tv_date).endsWith(" 星际远征运营组"));
        // loadmore holds the title of the next article in the list.
        assertEquals("星际远征周末双倍活动开启", text(detail, R.id.loadmore));
        final String page = AppHarness.server().baseUrl() + "/pages/news/1.html";
        final ShadowWebView content = shadowOf((WebView) detail.findViewById(R.id.tv_content));
        // The body is handed over with loadDataWithBaseURL once it has been fetched, so the test
        // waits until the shadow has recorded that call.
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return content.getLastLoadDataWithBaseURL() != null;
            }
        });
        // the article shows with its title cut off, relative to its page
        assertEquals(page, content.getLastLoadDataWithBaseURL().baseUrl);
        // The title already appears in tv_title. The marker deta-news shows the article body
        // itself is still in the HTML.
        assertFalse(content.getLastLoadDataWithBaseURL().data.contains("<h1>"));
        assertTrue(content.getLastLoadDataWithBaseURL().data.contains("deta-news"));
        // Button 0 is share, and opening it shows a dialog.
        menuButtons(detail).get(0).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void readArticlesTurnGreyIncludingTheOnePulledUpNext() {
        ActivityController<ResourceActivity> controller = ResScreens.openResourcesController("星际远征", R.id.header_database);
        ListView list = ResScreens.rows((ListView) ResScreens.page(controller.get(), 2).findViewById(R.id.strategy_list), 3);
        // 0xFF333333 is the unread title colour, and 0xFF888888 below is the grey of a read
        // article.
        assertEquals(0xFF333333, titleColor(list, 0));

        shadowOf(list).performItemClick(0);
        StrategyDetailActivity detail = openedDetail("星际远征新手入门指南");
        // The test relies on pausing and resuming the list screen, as on returning from the
        // article, to recolour the rows.
        controller.pause().resume();
        assertEquals(0xFF888888, titleColor(list, 0));
        assertEquals(0xFF333333, titleColor(list, 1));

        // pulling up past the end of the article opens the next one and marks it read (the page is
        // given the height a long article has: the test's web view draws nothing)
        View scroll = detail.findViewById(R.id.scrollview);
        // Forcing a 3000px height and letting frames pass makes the scroll view's content taller
        // than the view itself, so scrollTo below has a real bottom to reach.
        detail.findViewById(R.id.tv_content).getLayoutParams().height = 3000;
        detail.findViewById(R.id.tv_content).requestLayout();
        ResScreens.frames();
        // The scroll offset is the content height minus the viewport height, which is the very
        // bottom. For example, 3200px of content in an 800px view scrolls to 2400.
        scroll.scrollTo(0, ((ViewGroup) scroll).getChildAt(0).getMeasuredHeight() - scroll.getHeight());
        float y = scroll.getHeight() - 10;
        // The finger starts 10px above the bottom and moves up by the 30px slop step, then twice
        // 100dp, then 40px more. dp2px converts 100dp for the test's density, so at density 1 the
        // pull is 30+200+40 = 270px.
        ResScreens.drag(scroll, 10, y, 10, y - 30 - 2 * DensityUtil.dp2px(detail, 100) - 40);
        // The current article screen closes while the next one starts.
        assertTrue(detail.isFinishing());
        openedDetail("舰队编成进阶攻略");
        // Id 4 is the article that was pulled up. read() scans the DAO's stored records for the
        // current user.
        assertTrue(read(4));
        controller.pause().resume();
        assertEquals(0xFF888888, titleColor(list, 1));
        assertEquals(0xFF333333, titleColor(list, 2));
    }

    @Test
    public void collectNeedsTheUserThenTogglesAndToleratesAStalePage() {
        ResourceActivity screen = ResScreens.openResources("星际远征", R.id.header_database);
        // Row 1 of the news list is article id 2, as the server's collected list confirms below.
        ListView list = ResScreens.rows((ListView) ResScreens.page(screen, 1).findViewById(R.id.strategy_list), 2);
        shadowOf(list).performItemClick(1);
        StrategyDetailActivity detail = openedDetail("星际远征周末双倍活动开启");
        View collect = menuButtons(detail).get(1);

        // nobody signed in: the server refuses
        collect.performClick();
        // Without a user, the toast shows the server's refusal and nothing is stored.
        ResScreens.waitToast("收藏失败[缺少必要参数userid]");
        assertEquals(0, ResScreens.collected().size());

        AppHarness.signIn("13900000431", "secret12");
        collect.performClick();
        ResScreens.waitToast("收藏成功");
        assertEquals(R.drawable.ic_content_follow, icon(collect));
        assertEquals(2, ResScreens.collected().get(0).getId());
        collect.performClick();
        ResScreens.waitToast("已取消收藏");
        assertEquals(R.drawable.ic_content_follow_nor, icon(collect));
        assertEquals(0, ResScreens.collected().size());

        // collected meanwhile on another screen: the server's "already collected" counts as collected
        ResScreens.collect(2);
        // The page still shows the article as not collected, while the server already holds it.
        collect.performClick();
        ResScreens.waitToast("收藏成功");
        assertEquals(R.drawable.ic_content_follow, icon(collect));
        // There is still only one entry: the repeated collect added no duplicate.
        assertEquals(1, ResScreens.collected().size());
    }

    /** The detail screen the list started, once its article has loaded. */
    private static StrategyDetailActivity openedDetail(final String title) {
        final StrategyDetailActivity detail = AppHarness.next(StrategyDetailActivity.class);
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return title.equals(text(detail, R.id.tv_title));
            }
        });
        return detail;
    }

    /** Opens the floating menu; its buttons: share, collect. */
    private static List<View> menuButtons(StrategyDetailActivity detail) {
        // The main floating button sits directly in the activity's content frame, and so do its
        // sub buttons once it has been clicked. That needs two passes: first click the main
        // button, then gather the sub buttons.
        ViewGroup content = (ViewGroup) detail.findViewById(android.R.id.content);
        List<View> buttons = new ArrayList<View>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof FloatingActionButton) {
                content.getChildAt(i).performClick();
            }
        }
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof SubActionButton) {
                buttons.add(content.getChildAt(i));
            }
        }
        // The test fails here if the menu did not open or its number of buttons changed.
        assertEquals(2, buttons.size());
        return buttons;
    }

    /**
     * True when any stored read record for the current user has this article id.
     */
    private static boolean read(int id) {
        for (StrategyReaded r : StrategyReadedDao.getInstance().queryAllByUser()) {
            if (r.getStartegyId() == id) {
                return true;
            }
        }
        return false;
    }

    private static int icon(View button) {
        // The button's first child is its ImageView. The shadow returns the resource id the
        // drawable was created from, for comparison with R.drawable values.
        Drawable d = ((ImageView) ((ViewGroup) button).getChildAt(0)).getDrawable();
        return shadowOf(d).getCreatedFromResId();
    }

    private static int titleColor(ListView list, int position) {
        // getView with a null convertView inflates a fresh row from the adapter's current data.
        // The colour therefore reflects the data, not the row on screen.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.i_stragegy_title)).getCurrentTextColor();
    }

    private static String text(StrategyDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }
}
