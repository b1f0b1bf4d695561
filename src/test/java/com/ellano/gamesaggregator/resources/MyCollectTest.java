/*
 * Drives the drawer's collection entry from start to finish. With nobody signed in, the entry
 * leads to login. After sign-in and two collects made straight through the network layer, the list
 * shows both articles and one of them opens its article page. A left swipe and a confirm dialog
 * then remove the other article. The last assertions check both the adapter and a fresh server
 * query, so the removal has to reach the server as well as the list. The private find helper
 * searches a view tree for a text and ignores visibility, so visibility is asserted on its own.
 */
package com.ellano.gamesaggregator.resources;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.AppHarness;
import com.ellano.gamesaggregator.YgTestRunner;
import com.ellano.gamesaggregator.features.authentication.login.LoginActivity;
import com.ellano.gamesaggregator.features.main.MainActivity;
import com.ellano.gamesaggregator.features.me.MyCollectActivity;
import com.ellano.gamesaggregator.features.resource.StrategyDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My collected articles, from the drawer. */
@RunWith(YgTestRunner.class)
public class MyCollectTest {

    @Test
    public void drawerCollectionNeedsLoginOpensArticlesAndDeletesBySwipe() {
        MainActivity main = AppHarness.openMain();
        // With nobody signed in, the next started intent is expected to be the login screen rather
        // than the collection list.
        main.findViewById(R.id.left_collect_llyt).performClick();
        AppHarness.nextIntent(LoginActivity.class);

        AppHarness.signIn("13900000261", "secret12");
        // Each collect waits for the server's reply, so both articles are stored before the list
        // screen loads. The later assertions show that 70001, collected last, is in row 0 and id 4
        // is in row 1.
        ResScreens.collect(4);
        ResScreens.collect(70001);
        main.findViewById(R.id.left_collect_llyt).performClick();
        MyCollectActivity screen = AppHarness.next(MyCollectActivity.class);
        ListView list = ResScreens.rows((ListView) screen.findViewById(R.id.mycollect_list), 2);
        assertEquals("星图探索路线攻略", ResScreens.rowText(list, 0, R.id.i_mycollect_title));

        // an article id above 16 bits (it is passed as the request code) opens its page
        shadowOf(list).performItemClick(0);
        final StrategyDetailActivity detail = AppHarness.next(StrategyDetailActivity.class);
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "星图探索路线攻略".equals(((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
            }
        });
        assertEquals("舰队编成进阶攻略", ((TextView) detail.findViewById(R.id.loadmore)).getText().toString());

        // the second row swiped left shows 删除; confirmed, the article leaves the list and the server
        View row = list.getChildAt(1);
        // The drag runs along the row's vertical middle, from 10px inside the right edge to x=10.
        // drag first steps 30px to the left so the move passes the touch slop.
        float y = row.getTop() + row.getHeight() / 2f;
        ResScreens.drag(list, list.getWidth() - 10, y, 10, y);
        // find ignores visibility, so it finds the button even while it is hidden. The next
        // assertion is what proves the swipe revealed it.
        View delete = find(row, "删除");
        assertEquals(true, delete.isShown());
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        ResScreens.waitToast("已取消收藏");
        assertEquals(1, list.getAdapter().getCount());
        // collected() asks the server again, so this proves the delete reached it and left only
        // 70001.
        assertEquals(1, ResScreens.collected().size());
        assertEquals(70001, ResScreens.collected().get(0).getId());
    }

    /**
     * Searches the view tree depth first for the first TextView whose text equals the given text.
     * Returns null when no view matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
