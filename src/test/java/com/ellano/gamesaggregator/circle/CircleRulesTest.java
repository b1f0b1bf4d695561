/*
 * Checks the circle's access and ownership rules through the UI. Entries and actions that need an
 * account start LoginActivity or toast when nobody is signed in. Delete controls appear only on
 * one's own notes, comments and replies, and the server refuses to delete another user's note. The
 * last test checks that the feed and a note's comments page ten rows per load through the pull
 * gestures in Steps. Data is seeded with one account through Steps, then viewed by a second
 * account or after signing in again, and each started screen is taken with next() before the
 * following tap.
 */
package com.ellano.gamesaggregator.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.AppHarness;
import com.ellano.gamesaggregator.YgTestRunner;
import com.ellano.gamesaggregator.features.authentication.login.LoginActivity;
import com.ellano.gamesaggregator.features.gamecircle.CircleNotesActivity;
import com.ellano.gamesaggregator.features.gamecircle.GCRecommendActivity;
import com.ellano.gamesaggregator.features.gamecircle.HomepageActivity;
import com.ellano.gamesaggregator.features.gamecircle.NoteDetailActivity;
import com.ellano.gamesaggregator.features.gamecircle.ReplyActivity;
import com.ellano.gamesaggregator.features.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.ellano.gamesaggregator.circle.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The circle's rules: login-required entries, one's-own-only deletes, paging. */
@RunWith(YgTestRunner.class)
public class CircleRulesTest {

    @Test
    public void entriesThatNeedAnAccountOpenLogin() {
        // With no session, the drawer's 我的圈子 and comment entries start LoginActivity instead of
        // their own screens.
        AppHarness.forgetSession();
        MainActivity main = AppHarness.openMain();
        main.findViewById(R.id.left_mycircle_llyt).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // idle() between taps lets the main looper catch up before the drawer is tapped again.
        idle();
        main.findViewById(R.id.left_comment_llyt).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        idle();
        // The feed itself opens without an account; only posting and collecting start
        // LoginActivity.
        main.findViewById(R.id.left_circle_llyt).performClick();
        GCRecommendActivity feed = AppHarness.next(GCRecommendActivity.class);
        feed.findViewById(R.id.titlebar_post).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        RecyclerView list = (RecyclerView) feed.findViewById(R.id.rcylistview);
        // Waits until the feed holds at least one note so that row 0 and its collect box exist.
        untilMore(list, 0);
        row(list, 0).findViewById(R.id.cb_collect).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        row(list, 0).performClick();
        NoteDetailActivity detail = AppHarness.next(NoteDetailActivity.class);
        // The empty check comes before the login check: no text gives 内容为空, and only once text is
        // entered does sending reach 请登录.
        detail.findViewById(R.id.btn_send_comment).performClick();
        untilToast("内容为空");
        idle();
        ((EditText) detail.findViewById(R.id.et_comment_content)).setText("路过");
        detail.findViewById(R.id.btn_send_comment).performClick();
        untilToast("请登录");
    }

    @Test
    public void onlyOwnNotesCanBeDeleted() {
        // Account A posts two notes and B posts one; A then signs in again to view and delete.
        AppHarness.signIn("13914000001", "secret12");
        post("A的旧帖", 2);
        post("A的新帖", 2);
        AppHarness.signIn("13914000002", "secret12");
        post("B的帖子", 2);
        AppHarness.signIn("13914000001", "secret12");

        // My circle offers delete on my notes.
        AppHarness.openMain().findViewById(R.id.left_mycircle_llyt).performClick();
        CircleNotesActivity mine = AppHarness.next(CircleNotesActivity.class);
        final ListView myList = (ListView) mine.findViewById(R.id.lv_circle);
        untilListed(myList, 2);
        // Row 1 is A's older note; sheet item 0 deletes it, leaving only the newer note.
        row(myList, 1).findViewById(R.id.iv_delete).performClick();
        pickFromSheet(0);
        untilListed(myList, 1);
        assertEquals("A的新帖", text(row(myList, 0), R.id.tv_content));
        // notesOf asks the server, so this checks that the delete reached the server, not only the
        // list.
        assertEquals(1, notesOf(userId("13914000001")).size());

        // Another user's circle offers none.
        AppHarness.openMain().findViewById(R.id.left_circle_llyt).performClick();
        GCRecommendActivity feed = AppHarness.next(GCRecommendActivity.class);
        final RecyclerView list = (RecyclerView) feed.findViewById(R.id.rcylistview);
        // Waits for two rows: B's note first and A's remaining note second, as the assertions
        // below rely on.
        untilMore(list, 1);
        // Row 0 is B's note, so its avatar opens B's homepage.
        row(list, 0).findViewById(R.id.civ_avater).performClick();
        HomepageActivity home = AppHarness.next(HomepageActivity.class);
        idle();
        home.findViewById(R.id.ll_note_layout).performClick();
        CircleNotesActivity theirs = AppHarness.next(CircleNotesActivity.class);
        ListView theirList = (ListView) theirs.findViewById(R.id.lv_circle);
        untilListed(theirList, 1);
        assertEquals(View.GONE, row(theirList, 0).findViewById(R.id.iv_delete).getVisibility());

        // The feed keeps its delete control hidden (it never sets isShowDel); pressed anyway, it
        // acts on its own row, and the server refuses another's note.
        row(list, 0).findViewById(R.id.iv_delete).performClick();
        pickFromSheet(0);
        // Deleting B's note as A ends in this refusal toast and the row stays where it was.
        untilToast("只能删除自己发布的帖子");
        assertEquals("B的帖子", text(row(list, 0), R.id.tv_content));
        // Row 1 is A's own note, so its delete succeeds; the wait ends when row 1 stops showing
        // it, and the server then lists no notes for A.
        row(list, 1).findViewById(R.id.iv_delete).performClick();
        pickFromSheet(0);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return !"A的新帖".equals(text(row(list, 1), R.id.tv_content));
            }
        });
        assertEquals("B的帖子", text(row(list, 0), R.id.tv_content));
        assertTrue(notesOf(userId("13914000001")).isEmpty());
    }

    @Test
    public void onlyOwnCommentsAndRepliesCanBeDeleted() {
        // The note ends with two comments (A's and B's), and A's comment ends with two replies
        // (B's and A's).
        AppHarness.signIn("13914000011", "secret12");
        int note = post("大家来评论", 2);
        int mine = comment(note, "A的评论");
        AppHarness.signIn("13914000012", "secret12");
        comment(note, "B的评论");
        reply(mine, "B的回复");
        AppHarness.signIn("13914000011", "secret12");
        reply(mine, "A的回复");

        AppHarness.openMain().findViewById(R.id.left_mycircle_llyt).performClick();
        CircleNotesActivity notes = AppHarness.next(CircleNotesActivity.class);
        ListView noteList = (ListView) notes.findViewById(R.id.lv_circle);
        untilListed(noteList, 1);
        row(noteList, 0).performClick();
        NoteDetailActivity detail = AppHarness.next(NoteDetailActivity.class);
        final RecyclerView comments = (RecyclerView) detail.findViewById(R.id.rv_comment_list);
        // More than two items means the note header plus both comments; after one delete the count
        // drops to 2, with the header at row 0.
        untilMore(comments, 2);

        // Another's comment opens its replies; my own offers "查看" and "删除".
        rowWith(comments, R.id.tv_content, "B的评论").performClick();
        assertEquals(ReplyActivity.class.getName(), next().getComponent().getClassName());
        rowWith(comments, R.id.tv_content, "A的评论").performClick();
        pickFromSheet(0);
        ReplyActivity replies = AppHarness.next(ReplyActivity.class);
        final RecyclerView replyList = (RecyclerView) replies.findViewById(R.id.rv_reply_list);
        // The reply list likewise holds a header plus both replies.
        untilMore(replyList, 2);
        // Tapping another user's reply sets the input hint to @ plus that user, ready to answer.
        rowWith(replyList, R.id.tv_content, "B的回复").performClick();
        EditText input = (EditText) replies.findViewById(R.id.et_comment_content);
        assertTrue(input.getHint().toString().startsWith("@"));
        // One's own reply opens a sheet; item 0 deletes it, leaving the header and B's reply.
        rowWith(replyList, R.id.tv_content, "A的回复").performClick();
        pickFromSheet(0);
        untilCount(replyList, 2);
        assertEquals("B的回复", text(row(replyList, 1), R.id.tv_content));

        rowWith(comments, R.id.tv_content, "A的评论").performClick();
        pickFromSheet(1);
        untilCount(comments, 2);
        assertEquals("B的评论", text(row(comments, 1), R.id.tv_content));
        // Row 0 is the note header, whose comment count falls to 1.
        assertEquals("1", text(row(comments, 0), R.id.tv_comment_num));
        // A fresh NoteDetailActivity built from the same Intent loads the comments again, showing
        // the delete was stored and not just removed from the adapter.
        NoteDetailActivity again = Robolectric.buildActivity(NoteDetailActivity.class, detail.getIntent()).setup().get();
        RecyclerView stored = (RecyclerView) again.findViewById(R.id.rv_comment_list);
        untilMore(stored, 1);
        assertEquals(2, stored.getAdapter().getItemCount());
    }

    @Test
    public void feedAndCommentsLoadTenMoreAtATime() {
        // Twelve notes by one account in gid 5, the last the one that gets comments, give more
        // than one page of ten.
        AppHarness.signIn("13914000021", "secret12");
        for (int i = 1; i <= 11; i++) {
            post("分页帖" + i, 5);
        }
        int note = post("评论很多的帖子", 5);
        AppHarness.signIn("13914000022", "secret12");
        for (int i = 1; i <= 11; i++) {
            comment(note, "第" + i + "条评论");
        }

        AppHarness.openMain().findViewById(R.id.left_circle_llyt).performClick();
        GCRecommendActivity feed = AppHarness.next(GCRecommendActivity.class);
        final RecyclerView list = (RecyclerView) feed.findViewById(R.id.rcylistview);
        View pullLayout = feed.findViewById(R.id.nest_refresh);
        // The first page must hold exactly ten rows.
        untilMore(list, 9);
        assertEquals(10, list.getAdapter().getItemCount());
        // Scrolled to the end, a pull up loads the next ten; at the end "没有更多了".
        row(list, 9);
        pull(pullLayout, false);
        untilMore(list, 10);
        // Row 11 is the first note posted: the feed runs newest first, and the second page brings
        // in the rest.
        assertEquals("分页帖1", text(row(list, 11), R.id.tv_content));
        // Pulls up at most ten more times until the 没有更多了 toast appears; each round waits for
        // either more rows or that toast.
        for (int page = 0; page < 10 && !"没有更多了".equals(ShadowToast.getTextOfLatestToast()); page++) {
            final int shown = list.getAdapter().getItemCount();
            row(list, shown - 1);
            pull(pullLayout, false);
            until(new Callable<Boolean>() {
                public Boolean call() {
                    return list.getAdapter().getItemCount() > shown
                            || "没有更多了".equals(ShadowToast.getTextOfLatestToast());
                }
            });
        }
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        // A pull down at the top reloads the first page.
        row(list, 0);
        pull(pullLayout, true);
        untilCount(list, 10);

        row(list, 0).performClick();
        NoteDetailActivity detail = AppHarness.next(NoteDetailActivity.class);
        final RecyclerView comments = (RecyclerView) detail.findViewById(R.id.rv_comment_list);
        View commentPull = detail.findViewById(R.id.nest_refresh);
        // Eleven items are the note header plus the first ten comments.
        untilMore(comments, 10);
        assertEquals(11, comments.getAdapter().getItemCount());
        row(comments, 10);
        pull(commentPull, false);
        untilMore(comments, 11);
        // Row 11 is the earliest comment, so comments also list newest first and the second page
        // adds it.
        assertEquals("第1条评论", text(row(comments, 11), R.id.tv_content));
        // A pull down reloads the note and its first ten comments under one header.
        row(comments, 0);
        pull(commentPull, true);
        // Refresh goes back to the header plus ten comments, not the twelve loaded before.
        untilCount(comments, 11);
    }
}
