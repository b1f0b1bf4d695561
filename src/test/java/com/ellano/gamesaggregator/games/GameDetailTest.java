package com.ellano.gamesaggregator.games;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.AppHarness;
import com.ellano.gamesaggregator.YgTestRunner;
import com.ellano.gamesaggregator.beans.CommentInfo;
import com.ellano.gamesaggregator.database.bean.User;
import com.ellano.gamesaggregator.database.dao.MyConcernDao;
import com.ellano.gamesaggregator.features.SearchActivity;
import com.ellano.gamesaggregator.features.authentication.login.LoginActivity;
import com.ellano.gamesaggregator.features.gamedetail.AllCommentActivity;
import com.ellano.gamesaggregator.features.gamedetail.GameDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J39: the game detail page, reached from a search result (its download bar: DownloadStatesTest). */
@RunWith(YgTestRunner.class)
public class GameDetailTest {

    @Test
    public void detailShowsTabsFollowsCommentsAndShares() {
        AppHarness.signIn("13900000391", "secret12");
        final GameDetailActivity detail = openFromSearch("休闲");
        Screens.waitText((TextView) detail.findViewById(R.id.detail_h_title), "萌宠乐园");
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.pager)).getAdapter().getCount());
        final LinearLayout related = (LinearLayout) detail.findViewById(R.id.detail_info_guess_gallery);
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return related.getChildCount() == 1;
            }
        });
        assertEquals("方块消除", ((TextView) related.getChildAt(0).findViewById(R.id.i_guess_name)).getText().toString());

        // follow and unfollow: the button and the local table follow the server
        TextView concern = (TextView) detail.findViewById(R.id.detail_h_concern);
        Screens.tap(concern);
        Screens.waitText(concern, "取消关注");
        int me = User.getInstance().getUserId();
        assertEquals(3, MyConcernDao.getInstance().getMyConcernList(me).get(0).getId());
        Screens.tap(concern);
        Screens.waitText(concern, "关注");
        assertTrue(MyConcernDao.getInstance().getMyConcernList(me).isEmpty());

        // a comment written in the dialog shows in the comment tab and in all comments
        Screens.tap(detail.findViewById(R.id.detail_dlbar_comment));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_edit)).setText("小猫太可爱了");
        Screens.tap(dialog.findViewById(R.id.dialog_ok));
        final ListView comments = (ListView) detail.findViewById(R.id.comment_list);
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return comments.getAdapter().getCount() == 1
                        && "小猫太可爱了".equals(((CommentInfo.Data) comments.getAdapter().getItem(0)).getContent());
            }
        });
        assertTrue(!dialog.isShowing());
        Screens.tap(detail.findViewById(R.id.comment_all));
        AllCommentActivity all = AppHarness.next(AllCommentActivity.class);
        assertEquals(1, ((ListView) all.findViewById(R.id.listview)).getAdapter().getCount());

        // share offers the platforms
        Screens.tap(detail.findViewById(R.id.detail_dlbar_share));
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(share.isShowing());
        assertEquals(View.VISIBLE, share.findViewById(R.id.share_weixin).getVisibility());

        // a return from the login screen leaves the page working
        LoginActivity.launch(detail, null);
        Intent login = AppHarness.nextIntent(LoginActivity.class);
        shadowOf(detail).receiveResult(login, Activity.RESULT_OK, login);
        assertTrue(!detail.isFinishing());
    }

    /** Searches the keyword and taps the first result. */
    static GameDetailActivity openFromSearch(String keyword) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.searchbar_edit)).setText(keyword);
        Screens.tap(search.findViewById(R.id.btn_search));
        final ListView results = (ListView) search.findViewById(R.id.listview);
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return results.getAdapter().getCount() > 0;
            }
        });
        View row = results.getAdapter().getView(0, null, results);
        results.performItemClick(row, 0, 0);
        return AppHarness.next(GameDetailActivity.class);
    }
}
