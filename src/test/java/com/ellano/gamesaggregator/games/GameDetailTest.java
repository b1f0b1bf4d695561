/*
 * Signs in, opens a game's detail page through the circle screens, then reaches a second game's
 * detail page through that page's search box, and checks that page end to end. The checks cover
 * the pager tabs, folding the head by a drag, the related games, following and unfollowing against
 * MyConcernDao, a comment written in the dialog, sharing, a login result and a recreate. The two
 * helpers each drive one route and return the detail activity that AppHarness.next takes from the
 * started screens. The activities stay alive, so views of an earlier page can still be tapped
 * after a later screen starts.
 */
package com.ellano.gamesaggregator.games;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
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
import com.ellano.gamesaggregator.features.gamedetail.DetailScrollView;
import com.ellano.gamesaggregator.features.gamecircle.GCRecommendActivity;
import com.ellano.gamesaggregator.features.gamecircle.HomepageActivity;
import com.ellano.gamesaggregator.features.gamedetail.GameDetailActivity;
import com.ellano.gamesaggregator.features.main.MainActivity;
import com.ellano.gamesaggregator.features.me.TALoveActivity;
import com.ellano.gamesaggregator.features.mydownload.MyDownloadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game detail page, reached from the start through a circle user's followed games, and
 * from its title bar My Downloads and a search result (its download bar: DownloadStatesTest).
 */
@RunWith(YgTestRunner.class)
public class GameDetailTest {

    @Test
    public void detailShowsTabsFollowsCommentsAndShares() {
        AppHarness.signIn("13900000391", "secret12");
        GameDetailActivity found = openFromCircle();
        Screens.waitText((TextView) found.findViewById(R.id.detail_h_title), "方块消除");
        // AppHarness.next only takes the started My Downloads screen off the queue; the test goes
        // on tapping views of the first detail page, which still exists.
        Screens.tap(found.findViewById(R.id.btn_download));
        AppHarness.next(MyDownloadActivity.class);
        Screens.tap(found.findViewById(R.id.titlebar_search));
        final GameDetailActivity detail = openFromSearch(AppHarness.next(SearchActivity.class), "休闲");
        Screens.waitText((TextView) detail.findViewById(R.id.detail_h_title), "萌宠乐园");
        // The pager of this page holds two tabs, and the drag below goes to the one at child index
        // 0.
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.pager)).getAdapter().getCount());
        // a slow drag up, in two moves of 30 px, folds the head 2/3 of the finger's way: 40 px
        DetailScrollView tab = (DetailScrollView) ((ViewPager) detail.findViewById(R.id.pager)).getChildAt(0);
        // The down event goes through onInterceptTouchEvent so the view records where the finger
        // started at y=300; the moves then go to onTouchEvent, at 270 and then 240.
        tab.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 300, 0));
        tab.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 270, 0));
        tab.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 240, 0));
        // Folding is read as a negative top padding on the page body, not as a scroll offset.
        assertEquals(-40, detail.findViewById(R.id.lin_body).getPaddingTop());
        final LinearLayout related = (LinearLayout) detail.findViewById(R.id.detail_info_guess_gallery);
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The list fills in later, so the test waits for exactly one related game before
                // reading it; that game is the one the first detail page showed.
                return related.getChildCount() == 1;
            }
        });
        assertEquals("方块消除", ((TextView) related.getChildAt(0).findViewById(R.id.i_guess_name)).getText().toString());

        // follow and unfollow: the button and the local table follow the server
        TextView concern = (TextView) detail.findViewById(R.id.detail_h_concern);
        // Each tap waits for the server's answer, and the label flips only then, so waitText, not
        // an immediate assert, checks the state.
        Screens.tap(concern);
        Screens.waitText(concern, "取消关注");
        int me = User.getInstance().getUserId();
        // After following, the local table's first entry for this user has id 3, the id of 萌宠乐园.
        assertEquals(3, MyConcernDao.getInstance().getMyConcernList(me).get(0).getId());
        Screens.tap(concern);
        Screens.waitText(concern, "关注");
        assertTrue(MyConcernDao.getInstance().getMyConcernList(me).isEmpty());

        // a comment written in the dialog shows in the comment tab and in all comments
        Screens.tap(detail.findViewById(R.id.detail_dlbar_comment));
        // The comment dialog is the latest dialog Robolectric recorded right after the tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_edit)).setText("小猫太可爱了");
        Screens.tap(dialog.findViewById(R.id.dialog_ok));
        final ListView comments = (ListView) detail.findViewById(R.id.comment_list);
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for exactly one comment whose content is the text just typed, so an older
                // or empty list does not pass.
                return comments.getAdapter().getCount() == 1
                        && "小猫太可爱了".equals(((CommentInfo.Data) comments.getAdapter().getItem(0)).getContent());
            }
        });
        // By the time the comment shows in the list, the dialog has been dismissed.
        assertTrue(!dialog.isShowing());
        Screens.tap(detail.findViewById(R.id.comment_all));
        AllCommentActivity all = AppHarness.next(AllCommentActivity.class);
        // The all-comments screen loads the same single comment.
        assertEquals(1, ((ListView) all.findViewById(R.id.listview)).getAdapter().getCount());

        // share offers the platforms
        Screens.tap(detail.findViewById(R.id.detail_dlbar_share));
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(share.isShowing());
        // The share dialog is read as the latest AlertDialog, and its platform row must be
        // visible.
        assertEquals(View.VISIBLE, share.findViewById(R.id.share_weixin).getVisibility());

        // a return from the login screen leaves the page working
        LoginActivity.launch(detail, null);
        Intent login = AppHarness.nextIntent(LoginActivity.class);
        // The login intent itself is passed back as the result data with RESULT_OK, as if the
        // login screen had finished successfully.
        shadowOf(detail).receiveResult(login, Activity.RESULT_OK, login);
        assertTrue(!detail.isFinishing());

        // turned, the page is made again: its fragments come back before the game's info
        detail.recreate();
        // Runs what recreate posted; the test passes as long as that work throws nothing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The start -> drawer "圈子" -> the latest note's avatar -> the author's followed games -> the
     * one without labels (方块消除), which opens its detail page.
     */
    static GameDetailActivity openFromCircle() {
        // Route: the start screen, then the drawer's circle entry, the latest note's avatar, the
        // author's followed games, and the row titled 方块消除.
        MainActivity main = AppHarness.openMain();
        Screens.tap(main.findViewById(R.id.left_circle_llyt));
        final RecyclerView notes = (RecyclerView) AppHarness.next(GCRecommendActivity.class).findViewById(R.id.rcylistview);
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return notes.getAdapter().getItemCount() > 0;
            }
        });
        // A RecyclerView that has never been measured and laid out has no view holders, so
        // findViewHolderForAdapterPosition would return null; a 480x800 layout makes row 0 exist.
        notes.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        notes.layout(0, 0, 480, 800);
        Screens.tap(notes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.civ_avater));
        Screens.tap(AppHarness.next(HomepageActivity.class).findViewById(R.id.ll_game_layout));
        final ListView games = (ListView) AppHarness.next(TALoveActivity.class).findViewById(R.id.mygames_container);
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The followed-games list must reach all three games before the rows are searched
                // by title.
                return games.getAdapter().getCount() == 3;
            }
        });
        for (int i = 0; i < games.getAdapter().getCount(); i++) {
            // Each row is bound fresh from the adapter with no recycled view, so its title is read
            // from the bound data even when the row is off screen.
            View row = games.getAdapter().getView(i, null, games);
            if ("方块消除".equals(((TextView) row.findViewById(R.id.tv_gname)).getText().toString())) {
                games.performItemClick(row, i, i);
            }
        }
        return AppHarness.next(GameDetailActivity.class);
    }

    /** Searches the keyword and taps the first result. */
    static GameDetailActivity openFromSearch(SearchActivity search, String keyword) {
        ((EditText) search.findViewById(R.id.searchbar_edit)).setText(keyword);
        Screens.tap(search.findViewById(R.id.btn_search));
        final ListView results = (ListView) search.findViewById(R.id.listview);
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return results.getAdapter().getCount() > 0;
            }
        });
        // The first result is bound as a new row and clicked at position 0, and the detail page it
        // starts is returned.
        View row = results.getAdapter().getView(0, null, results);
        results.performItemClick(row, 0, 0);
        return AppHarness.next(GameDetailActivity.class);
    }
}
