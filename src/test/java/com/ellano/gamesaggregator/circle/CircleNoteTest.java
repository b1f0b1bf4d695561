/*
 * Covers a note's detail screen and a comment's reply screen, both reached from the drawer's
 * circle feed. Content is created with Steps helpers under one account and viewed under another;
 * in two tests a screen is then rebuilt from the same Intent to show what the server kept. In the
 * detail list row 0 is the note itself and comments follow, a newly sent one above older ones; in
 * the reply list row 0 is the comment and its replies follow.
 */
package com.ellano.gamesaggregator.circle;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.AppHarness;
import com.ellano.gamesaggregator.YgTestRunner;
import com.ellano.gamesaggregator.database.bean.User;
import com.ellano.gamesaggregator.features.gamecircle.BigPhotoActivity;
import com.ellano.gamesaggregator.features.gamecircle.GCRecommendActivity;
import com.ellano.gamesaggregator.features.gamecircle.HomepageActivity;
import com.ellano.gamesaggregator.features.gamecircle.NoteDetailActivity;
import com.ellano.gamesaggregator.features.gamecircle.ReplyActivity;
import com.ellano.gamesaggregator.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static com.ellano.gamesaggregator.circle.Steps.*;
import static org.junit.Assert.assertEquals;

/** A note: photos, likes, comments and the emoji panel; a comment's replies. */
@RunWith(YgTestRunner.class)
public class CircleNoteTest {

    @Test
    public void noteShowsPhotosAndTakesLikesAndCommentsThatTheAuthorSees() {
        AppHarness.signIn("13913000001", "secret12");
        // The author posts a note with two photos and adds one comment before switching accounts.
        int note = post("湖边的风景", 3, photo("lake1"), photo("lake2"));
        comment(note, "沙发");
        AppHarness.signIn("13913000002", "secret12");

        NoteDetailActivity detail = noteFromFeed();
        final RecyclerView list = (RecyclerView) detail.findViewById(R.id.rv_comment_list);
        untilMore(list, 1);
        final View head = row(list, 0);
        assertEquals("湖边的风景", text(head, R.id.tv_content));
        // The note's comment count starts at 1 from the author's own comment.
        assertEquals("1", text(head, R.id.tv_comment_num));
        RecyclerView photos = (RecyclerView) head.findViewById(R.id.rv_grid_photo);
        assertEquals(2, photos.getAdapter().getItemCount());
        row(photos, 1).findViewById(R.id.iv_photo).performClick();
        Intent big = next();
        assertEquals(BigPhotoActivity.class.getName(), big.getComponent().getClassName());
        // Tapping the second photo opens the viewer at index 1; the default of -1 tells a missing
        // extra apart from index 0.
        assertEquals(1, big.getIntExtra("PhotoIndexKey", -1));

        // Likes on the note and on its comment are sent together, and the wait holds until both
        // counts read "1".
        head.findViewById(R.id.iv_collect).performClick();
        row(list, 1).findViewById(R.id.iv_collect).performClick();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return "1".equals(text(head, R.id.tv_collect_num)) && "1".equals(text(row(list, 1), R.id.tv_collect_num));
            }
        });
        ((EditText) detail.findViewById(R.id.et_comment_content)).setText("风景真美");
        detail.findViewById(R.id.btn_send_comment).performClick();
        untilMore(list, 2);
        // The new comment is listed at row 1, above the author's, and the note's count becomes 2.
        assertEquals("风景真美", text(row(list, 1), R.id.tv_content));
        assertEquals("2", text(head, R.id.tv_comment_num));

        // The author opens the note again: the other user's like and comment are there.
        AppHarness.signIn("13913000001", "secret12");
        // Rebuilt from the first screen's Intent after signing back in as the author, so the list
        // is loaded again from the server.
        NoteDetailActivity again = Robolectric.buildActivity(NoteDetailActivity.class, detail.getIntent()).setup().get();
        final RecyclerView comments = (RecyclerView) again.findViewById(R.id.rv_comment_list);
        untilMore(comments, 2);
        assertEquals("风景真美", text(row(comments, 1), R.id.tv_content));
        assertEquals("1", text(row(comments, 0), R.id.tv_collect_num));
        // Row 2 is now the author's own comment, liked by the other account.
        assertEquals("1", text(row(comments, 2), R.id.tv_collect_num));
    }

    @Test
    public void replyScreenTakesARepliesToAReplyAndLinksItsAuthor() {
        AppHarness.signIn("13913000011", "secret12");
        String author = User.getInstance().getNickname();
        int note = post("周末开黑吗", 1);
        int comment = comment(note, "我来了");
        // The author replies to their own comment, so the reply list later opens with that single
        // reply after the comment.
        reply(comment, "八点开始");
        AppHarness.signIn("13913000012", "secret12");

        NoteDetailActivity detail = noteFromFeed();
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.rv_comment_list);
        untilMore(comments, 1);
        // Row 1 is the one comment; tapping it opens its reply screen.
        row(comments, 1).performClick();
        ReplyActivity replies = AppHarness.next(ReplyActivity.class);
        final RecyclerView list = (RecyclerView) replies.findViewById(R.id.rv_reply_list);
        untilMore(list, 1);
        assertEquals("我来了", text(row(list, 0), R.id.tv_content));
        final View authorsReply = row(list, 1);
        assertEquals("八点开始", text(authorsReply, R.id.tv_content));

        authorsReply.findViewById(R.id.iv_collect).performClick();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return "1".equals(text(row(list, 1), R.id.tv_collect_num));
            }
        });
        // Tapping a reply makes it the target: the input's hint names the reply's author.
        row(list, 1).performClick();
        EditText input = (EditText) replies.findViewById(R.id.et_comment_content);
        assertEquals("@" + author, input.getHint().toString());
        input.setText("好的");
        replies.findViewById(R.id.btn_send_comment).performClick();
        untilMore(list, 2);
        View mine = row(list, 1);
        assertEquals("好的", text(mine, R.id.tv_content));
        TextView quote = (TextView) mine.findViewById(R.id.tv_reply_comment);
        // The new reply sits at row 1 and quotes the reply it answers as "@nickname:text".
        assertEquals("@" + author + ":八点开始", quote.getText().toString());
        ((Spanned) quote.getText()).getSpans(0, quote.length(), ClickableSpan.class)[0].onClick(quote);
        // Clicking the quote's first clickable span starts the homepage of the quoted reply's
        // author, the first account.
        Intent home = next();
        assertEquals(HomepageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(userId("13913000011"), home.getIntExtra("HomepageKey", 0));

        // Opened again, the server's list has the reply with its quote.
        ReplyActivity again = Robolectric.buildActivity(ReplyActivity.class, replies.getIntent()).setup().get();
        final RecyclerView stored = (RecyclerView) again.findViewById(R.id.rv_reply_list);
        untilMore(stored, 2);
        // After reopening, row 1 still carries the quote, so it comes from what the server stored.
        assertEquals("@" + author + ":八点开始", text(row(stored, 1), R.id.tv_reply_comment));
    }

    @Test
    public void emojiPanelOpensAtTheKeyboardHeightAndTypesIntoTheComment() {
        AppHarness.signIn("13913000021", "secret12");
        post("发个表情吧", 2);
        // The keyboard height an earlier session measured (the host has no soft keyboard).
        PreferencesUtils.putKeyboardHeight(RuntimeEnvironment.getApplication(), 400);

        // With 400 stored as the keyboard height, opening the emoji panel must size it to exactly
        // 400.
        NoteDetailActivity detail = noteFromFeed();
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.rv_comment_list);
        untilMore(comments, 0);
        RecyclerView emoji = (RecyclerView) detail.findViewById(R.id.emoji_layout);
        detail.findViewById(R.id.iv_choose_emo).performClick();
        assertEquals(400, emoji.getLayoutParams().height);
        View first = row(emoji, 0);
        first.performClick();
        // The first emoji's text is read from its icon view, and the comment box must hold exactly
        // that text.
        String typed = ((TextView) first.findViewById(R.id.emoji_icon)).getText().toString();
        EditText input = (EditText) detail.findViewById(R.id.et_comment_content);
        assertEquals(typed, input.getText().toString());
        idle();
        detail.findViewById(R.id.btn_send_comment).performClick();
        untilMore(comments, 1);
        // The sent emoji comes back as the comment at row 1.
        assertEquals(typed, text(row(comments, 1), R.id.tv_content));
    }

    /** Drawer "圈子" -> the feed -> the latest note. */
    private NoteDetailActivity noteFromFeed() {
        AppHarness.openMain().findViewById(R.id.left_circle_llyt).performClick();
        GCRecommendActivity feed = AppHarness.next(GCRecommendActivity.class);
        RecyclerView list = (RecyclerView) feed.findViewById(R.id.rcylistview);
        untilMore(list, 0);
        row(list, 0).performClick();
        return AppHarness.next(NoteDetailActivity.class);
    }
}
