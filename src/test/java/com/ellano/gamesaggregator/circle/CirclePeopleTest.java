package com.ellano.gamesaggregator.circle;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.AppHarness;
import com.ellano.gamesaggregator.YgTestRunner;
import com.ellano.gamesaggregator.database.bean.User;
import com.ellano.gamesaggregator.features.gamecircle.CircleNotesActivity;
import com.ellano.gamesaggregator.features.gamecircle.GCRecommendActivity;
import com.ellano.gamesaggregator.features.gamecircle.GameCircleActivity;
import com.ellano.gamesaggregator.features.gamecircle.HomepageActivity;
import com.ellano.gamesaggregator.features.gamecircle.MyReplyActivity;
import com.ellano.gamesaggregator.features.gamecircle.NoteDetailActivity;
import com.ellano.gamesaggregator.features.gamecircle.ReplyActivity;
import com.ellano.gamesaggregator.features.gamedetail.GameDetailActivity;
import com.ellano.gamesaggregator.features.me.TALoveActivity;
import com.ellano.gamesaggregator.features.resource.ResourceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import static com.ellano.gamesaggregator.circle.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A user's homepage, their notes and followed games; a game's circle; my circle posts;
 * my comments and replies.
 */
@RunWith(YgTestRunner.class)
public class CirclePeopleTest {

    @Test
    public void homepageShowsAnothersNotesAndFollowedGames() {
        AppHarness.signIn("13912000001", "secret12");
        String author = User.getInstance().getNickname();
        follow(1, 11, "星际远征");
        follow(5, 15, "方块消除");
        post("晒晒我的新飞船", 1, photo("ship"));
        AppHarness.signIn("13912000002", "secret12");

        final HomepageActivity home = homepageOfLatestAuthor();
        assertEquals(author, text(home, R.id.tv_nickname));
        assertEquals("游狗ID:" + userId("13912000001"), text(home, R.id.tv_user_id));
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_circle_photo_1).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.iv_circle_photo_2).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_love_photo_2).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.iv_love_photo_3).getVisibility());

        home.findViewById(R.id.ll_note_layout).performClick();
        CircleNotesActivity notes = AppHarness.next(CircleNotesActivity.class);
        assertEquals("TA的圈子", text(notes, R.id.tv_bar_title));
        final ListView list = (ListView) notes.findViewById(R.id.lv_circle);
        untilListed(list, 1);
        View row = row(list, 0);
        assertEquals("晒晒我的新飞船", text(row, R.id.tv_content));
        assertEquals(View.GONE, row.findViewById(R.id.iv_delete).getVisibility());

        idle();
        home.findViewById(R.id.ll_game_layout).performClick();
        TALoveActivity games = AppHarness.next(TALoveActivity.class);
        ListView gameList = (ListView) games.findViewById(R.id.mygames_container);
        untilListed(gameList, 2);
        assertEquals("星际远征", text(row(gameList, 0), R.id.tv_gname));
        gameList.performItemClick(row(gameList, 0), 0, 0);
        assertEquals(ResourceActivity.class.getName(), next().getComponent().getClassName());
        gameList.performItemClick(row(gameList, 1), 1, 1);
        assertEquals(GameDetailActivity.class.getName(), next().getComponent().getClassName());
        row(gameList, 1).findViewById(R.id.tv_circle).performClick();
        Intent circle = next();
        assertEquals(GameCircleActivity.class.getName(), circle.getComponent().getClassName());
        assertEquals(5, circle.getIntExtra("gid", 0));
    }

    @Test
    public void gameCircleShowsMembersResourcesAndOnlyItsNotes() {
        AppHarness.signIn("13912000011", "secret12");
        follow(1, 11, "星际远征");
        post("星际远征的新舰队", 1);
        post("换个游戏玩玩", 3);
        AppHarness.signIn("13912000012", "secret12");
        follow(1, 11, "星际远征");

        // The author's homepage -> the games they follow -> "圈子" of 星际远征.
        HomepageActivity home = homepageOfLatestAuthor();
        home.findViewById(R.id.ll_game_layout).performClick();
        TALoveActivity games = AppHarness.next(TALoveActivity.class);
        ListView gameList = (ListView) games.findViewById(R.id.mygames_container);
        untilListed(gameList, 1);
        row(gameList, 0).findViewById(R.id.tv_circle).performClick();
        final GameCircleActivity circle = AppHarness.next(GameCircleActivity.class);

        final RecyclerView list = (RecyclerView) circle.findViewById(R.id.rcylistview);
        untilMore(list, 0);
        assertEquals("星际远征", text(circle, R.id.titlebar_title));
        assertTrue(Integer.parseInt(text(circle, R.id.tv_usernum)) >= 2);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            assertTrue(text(row(list, i), R.id.tv_time).indexOf('|') < 0);
            assertTrue(!"换个游戏玩玩".equals(text(row(list, i), R.id.tv_content)));
        }
        assertEquals("星际远征的新舰队", text(row(list, 0), R.id.tv_content));
        View resources = circle.findViewById(R.id.tv_get_resource);
        assertEquals(View.VISIBLE, resources.getVisibility());
        resources.performClick();
        assertEquals(ResourceActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void myCirclePostsListsOnlyMineWithDelete() {
        AppHarness.signIn("13912000021", "secret12");
        post("别人的帖子", 2);
        AppHarness.signIn("13912000022", "secret12");
        int first = post("我的第一帖", 2);
        post("我的第二帖", 3);

        AppHarness.openMain().findViewById(R.id.left_mycircle_llyt).performClick();
        CircleNotesActivity mine = AppHarness.next(CircleNotesActivity.class);
        assertEquals("我的圈子", text(mine, R.id.tv_bar_title));
        ListView list = (ListView) mine.findViewById(R.id.lv_circle);
        untilListed(list, 2);
        assertEquals(2, list.getAdapter().getCount());
        View row = row(list, 1);
        assertEquals("我的第一帖", text(row, R.id.tv_content));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_delete).getVisibility());
        row.performClick();
        Intent note = next();
        assertEquals(NoteDetailActivity.class.getName(), note.getComponent().getClassName());
        assertEquals(first, note.getIntExtra("NoteKey", 0));
    }

    @Test
    public void myRepliesListCommentsAndRepliesAndOpenThem() {
        AppHarness.signIn("13912000031", "secret12");
        String author = User.getInstance().getNickname();
        int note = post("来聊聊新版本", 1);
        int authorsComment = comment(note, "我先说两句");
        AppHarness.signIn("13912000032", "secret12");
        comment(note, "新版本不错");
        reply(authorsComment, "同意楼主");

        AppHarness.openMain().findViewById(R.id.left_comment_llyt).performClick();
        MyReplyActivity replies = AppHarness.next(MyReplyActivity.class);
        RecyclerView list = (RecyclerView) replies.findViewById(R.id.rv_my_reply);
        untilMore(list, 1);
        assertEquals(2, list.getAdapter().getItemCount());
        View replyRow = rowWith(list, R.id.tv_content, "同意楼主");
        assertEquals("@" + author, text(replyRow, R.id.tv_target));
        assertEquals("我先说两句", text(replyRow, R.id.tv_post_content));
        View commentRow = rowWith(list, R.id.tv_content, "新版本不错");
        assertEquals("来聊聊新版本", text(commentRow, R.id.tv_post_content));

        replyRow.performClick();
        Intent toReplies = next();
        assertEquals(ReplyActivity.class.getName(), toReplies.getComponent().getClassName());
        assertEquals(authorsComment, toReplies.getIntExtra("ReplyKey", 0));
        commentRow.performClick();
        Intent toNote = next();
        assertEquals(NoteDetailActivity.class.getName(), toNote.getComponent().getClassName());
        assertEquals(note, toNote.getIntExtra("NoteKey", 0));
        replyRow.findViewById(R.id.tv_target).performClick();
        Intent toAuthor = next();
        assertEquals(HomepageActivity.class.getName(), toAuthor.getComponent().getClassName());
        assertEquals(userId("13912000031"), toAuthor.getIntExtra("HomepageKey", 0));

        // a refresh the server refuses still ends the pull
        AppHarness.server().expireToken(userId("13912000032"));
        final View pullLayout = replies.findViewById(R.id.nest_refresh);
        row(list, 0);
        pull(pullLayout, true);
        assertTrue(shows(pullLayout, "正在刷新..."));
        until(new Callable<Boolean>() {
            public Boolean call() {
                return !shows(pullLayout, "正在刷新...");
            }
        });
    }

    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<View>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** Drawer "圈子" -> the feed -> the avatar of the replyRow note -> that author's homepage. */
    private HomepageActivity homepageOfLatestAuthor() {
        AppHarness.openMain().findViewById(R.id.left_circle_llyt).performClick();
        GCRecommendActivity feed = AppHarness.next(GCRecommendActivity.class);
        RecyclerView list = (RecyclerView) feed.findViewById(R.id.rcylistview);
        untilMore(list, 0);
        row(list, 0).findViewById(R.id.civ_avater).performClick();
        final HomepageActivity home = AppHarness.next(HomepageActivity.class);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return text(home, R.id.tv_user_id).length() > 0;
            }
        });
        return home;
    }
}
