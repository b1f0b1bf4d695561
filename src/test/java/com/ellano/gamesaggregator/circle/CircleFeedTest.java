/*
 * Exercises the game-circle feed, opened from the main screen's drawer, with notes created through
 * Steps helpers under one account and viewed under another. One test checks a note's row: text,
 * author, game name, photo grid, a like, and the screens its avatar and body open. Another posts a
 * note through the post screen after picking a game on a wheel dialog and editing photos, then
 * finds it at the top of the feed; the last checks that a note whose photo upload fails is
 * removed. openPostScreen stores the feed screen in `feed`, which the posting test reads after the
 * post screen finishes.
 */
package com.ellano.gamesaggregator.circle;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.AppHarness;
import com.ellano.gamesaggregator.YgTestRunner;
import com.ellano.gamesaggregator.features.gamecircle.GCRecommendActivity;
import com.ellano.gamesaggregator.features.gamecircle.HomepageActivity;
import com.ellano.gamesaggregator.features.gamecircle.NoteDetailActivity;
import com.ellano.gamesaggregator.features.main.MainActivity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.ellano.gamesaggregator.beans.MyConcernInfo;
import com.ellano.gamesaggregator.customview.WheelView;
import com.ellano.gamesaggregator.database.bean.User;
import com.ellano.gamesaggregator.database.dao.LocalGameDao;
import com.ellano.gamesaggregator.features.gamecircle.BigPhotoActivity;
import com.ellano.gamesaggregator.features.gamecircle.PostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static com.ellano.gamesaggregator.circle.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The all-games circle feed; a game's circle; posting a note with photos. */
@RunWith(YgTestRunner.class)
public class CircleFeedTest {

    @Test
    public void feedShowsAnothersNoteLikesItAndOpensNoteAndHomepage() {
        AppHarness.signIn("13911000001", "secret12");
        String author = User.getInstance().getNickname();
        // The first account posts a note with seven photos; its id is what the row must pass to
        // the detail screen later.
        int noteId = post("今晚一起刷副本吗", 1, photo("p1"), photo("p2"), photo("p3"), photo("p4"), photo("p5"), photo("p6"), photo("p7"));
        // Signing in as a second account means the feed is viewed, and the note liked, by someone
        // other than the author.
        AppHarness.signIn("13911000002", "secret12");

        MainActivity main = AppHarness.openMain();
        main.findViewById(R.id.left_circle_llyt).performClick();
        GCRecommendActivity feed = AppHarness.next(GCRecommendActivity.class);
        final RecyclerView list = (RecyclerView) feed.findViewById(R.id.rcylistview);
        untilMore(list, 0);

        View row = row(list, 0);
        assertEquals("今晚一起刷副本吗", text(row, R.id.tv_content));
        assertEquals(author, text(row, R.id.tv_name));
        assertTrue(text(row, R.id.tv_time).endsWith("星际远征"));
        // seven photos: two full rows and one cell of the third
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_20).getVisibility());
        // With three cells a row, photos one to six fill the first two rows and the seventh lands
        // in iv_20, so iv_22, the third row's last cell, stays gone.
        assertEquals(View.GONE, row.findViewById(R.id.iv_22).getVisibility());

        row.findViewById(R.id.cb_collect).performClick();
        untilToast("赞");
        // Fetched again after the like so the checks read the row view now on screen: the count
        // reads "1" and the like button is selected.
        row = row(list, 0);
        assertEquals("1", text(row, R.id.cb_collect_text));
        assertTrue(row.findViewById(R.id.cb_collect).isSelected());

        row.findViewById(R.id.civ_avater).performClick();
        Intent home = next();
        assertEquals(HomepageActivity.class.getName(), home.getComponent().getClassName());
        // The avatar opens the author's homepage with the first account's user id under
        // "HomepageKey"; 0 is the fallback if the extra is missing.
        assertEquals(userId("13911000001"), home.getIntExtra("HomepageKey", 0));
        row.performClick();
        Intent note = next();
        assertEquals(NoteDetailActivity.class.getName(), note.getComponent().getClassName());
        // Tapping the row itself opens the detail screen for this note's id.
        assertEquals(noteId, note.getIntExtra("NoteKey", 0));
    }

    @Test
    public void postNoteWithPickedGameAndPhotosShowsInFeed() {
        AppHarness.signIn("13911000011", "secret12");
        // The followed game and the local LocalGameDao record give the picker two games, so index
        // 1 below selects the local one.
        follow(2, 12, "剑影江湖");
        MyConcernInfo.Data local = new MyConcernInfo.Data();
        local.setId(4);
        local.setZtid(14);
        local.setTitle("极速狂飙");
        local.setPackagename("com.example.speedracer");
        LocalGameDao.getInstance().createOrUpdate(local);

        final PostActivity post = openPostScreen();
        // The picker lists the followed game, then the local one.
        pickGame(post, 1);
        assertEquals("极速狂飙", text(post, R.id.tv_choose_circle));
        ((EditText) post.findViewById(R.id.et_content)).setText("新赛道太刺激了");
        RecyclerView grid = addPhotos(post, photo("a"), photo("b"), photo("c"));
        // Three photos plus the trailing add tile, which addPhotos taps at the last position, make
        // four items.
        assertEquals(4, grid.getAdapter().getItemCount());

        // Preview the first photo and remove it there.
        row(grid, 0).performClick();
        ShadowActivity.IntentForResult preview = shadowOf(post).getNextStartedActivityForResult();
        // The preview screen is built from the Intent the post screen started for a result, so its
        // result can be handed back below.
        BigPhotoActivity big = Robolectric.buildActivity(BigPhotoActivity.class, preview.intent).setup().get();
        shadowOf(big).clickMenuItem(R.id.menu_del);
        big.finish();
        // Handing back the delete result shrinks the grid from 4 to 3 items: two photos and the
        // add tile.
        shadowOf(post).receiveResult(preview.intent, shadowOf(big).getResultCode(), shadowOf(big).getResultIntent());
        assertEquals(3, grid.getAdapter().getItemCount());

        idle();
        post.findViewById(R.id.tv_post).performClick();
        // The post screen finishing is the sign that the post went through.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return post.isFinishing();
            }
        });
        // `feed` was set by openPostScreen; after the post screen closes, the feed's first row
        // eventually shows the new note.
        final RecyclerView list = (RecyclerView) feed.findViewById(R.id.rcylistview);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return "新赛道太刺激了".equals(text(row(list, 0), R.id.tv_content));
            }
        });
        View row = row(list, 0);
        assertTrue(text(row, R.id.tv_time).endsWith("极速狂飙"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_01).getVisibility());
        // Two photos remain after the delete, so iv_01 shows and iv_02, the third cell, is gone.
        assertEquals(View.GONE, row.findViewById(R.id.iv_02).getVisibility());
    }

    @Test
    public void noteWhosePhotoUploadFailsIsDeleted() {
        AppHarness.signIn("13911000021", "secret12");
        follow(2, 12, "剑影江湖");
        PostActivity post = openPostScreen();
        pickGame(post, 0);
        ((EditText) post.findViewById(R.id.et_content)).setText("这条发不出去");
        String lost = photo("lost");
        addPhotos(post, lost);
        // The file is deleted after being added to the grid, so its path still reaches the post
        // but the upload cannot read it.
        new File(lost).delete();

        post.findViewById(R.id.tv_post).performClick();
        until(new Callable<Boolean>() {
            public Boolean call() {
                String toast = ShadowToast.getTextOfLatestToast();
                return toast != null && toast.startsWith("图片上传失败");
            }
        });
        // Waiting until this account has no notes shows that the note created before the upload
        // failed was deleted again.
        final int me = userId("13911000021");
        until(new Callable<Boolean>() {
            public Boolean call() {
                return notesOf(me).isEmpty();
            }
        });
        // After the failure the post screen stays open.
        assertFalse(post.isFinishing());
    }

    /**
     * Set by openPostScreen; null until it has run.
     */
    private GCRecommendActivity feed;

    /** Drawer "圈子" -> the feed's post button -> the post screen. */
    private PostActivity openPostScreen() {
        AppHarness.openMain().findViewById(R.id.left_circle_llyt).performClick();
        feed = AppHarness.next(GCRecommendActivity.class);
        feed.findViewById(R.id.titlebar_post).performClick();
        return AppHarness.next(PostActivity.class);
    }

    /** Opens the game picker (once Bao.MyGame has answered), turns the wheel to `index`, confirms. */
    private void pickGame(final PostActivity post, int index) {
        // The tap is repeated inside the wait, with the looper run after each one, until the
        // picker's fragment is found.
        until(new Callable<Boolean>() {
            public Boolean call() {
                post.findViewById(R.id.tv_choose_circle).performClick();
                idle();
                return post.getSupportFragmentManager().findFragmentByTag("") != null;
            }
        });
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView wheel = (WheelView) picker.findViewById(R.id.wv_circle);
        // Width is measured exactly at 300 and height is left unspecified, so the wheel picks its
        // own height; layout then gives it that size.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), 0);
        wheel.layout(0, 0, 300, wheel.getMeasuredHeight());
        // Three rows show; one row's height moves the wheel by one game.
        wheel.scrollTo(0, index * wheel.getMeasuredHeight() / 3);
        // An ACTION_UP at (10, 10) ends the scroll, and 200 ms of looper time let the wheel settle
        // before OK is tapped; e.g. a measured height of 300 with index 1 scrolls by 100, one row.
        long t = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        picker.findViewById(R.id.btn_ok).performClick();
    }

    /** The add tile -> "从相册选取" -> the image selector, which returns these photos. */
    private RecyclerView addPhotos(PostActivity post, String... photos) {
        RecyclerView grid = (RecyclerView) post.findViewById(R.id.rv_grid_photo);
        // The add tile is the grid's last item; pickFromSheet(1) then chooses the sheet's entry at
        // index 1.
        row(grid, grid.getAdapter().getItemCount() - 1).performClick();
        pickFromSheet(1);
        ShadowActivity.IntentForResult selector = shadowOf(post).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), selector.intent.getComponent().getClassName());
        // The selector screen is never run: an OK result carrying the paths under "select_result"
        // is handed straight to the post screen.
        shadowOf(post).receiveResult(selector.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(photos))));
        idle();
        return grid;
    }
}
