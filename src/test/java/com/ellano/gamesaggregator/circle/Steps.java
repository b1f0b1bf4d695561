package com.ellano.gamesaggregator.circle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ellano.gamesaggregator.AppHarness;
import com.ellano.gamesaggregator.beans.AddCommentInfo;
import com.ellano.gamesaggregator.beans.AddFollowInfo;
import com.ellano.gamesaggregator.beans.StatusInfo;
import com.ellano.gamesaggregator.beans.gamecircle.GCArticleInfo;
import com.ellano.gamesaggregator.beans.gamecircle.GCCircleListInfo;
import com.ellano.gamesaggregator.database.bean.User;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;


import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the circle tests share: the start through the guide and the drawer, the screens the app
 * opens, rows of the lists, the bottom sheets, pulls on the refresh layouts, and notes, comments,
 * replies and follows made through the app's own NetHelper calls by the signed-in user.
 */
final class Steps {

    private Steps() {
    }
    /** The next screen the app started. */
    static Intent next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return intent;
    }
    /** Runs what is due on the main looper (e.g. re-arming a screen's click listeners). */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void until(Callable<Boolean> condition) {
        AppHarness.waitFor(condition);
    }

    static void untilToast(final String text) {
        until(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    static void untilCount(final RecyclerView list, final int count) {
        until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == count;
            }
        });
    }

    /** Waits until the list holds more than `count` rows. */
    static void untilMore(final RecyclerView list, final int count) {
        until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() > count;
            }
        });
    }

    /** Waits until the list shows `count` rows. */
    static void untilListed(final ListView list, final int count) {
        until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The laid-out view of an adapter position. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The row whose view `id` shows `text`. */
    static View rowWith(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (row.findViewById(id) != null && text.equals(text(row, id))) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static View row(ListView list, int position) {
        list.setSelection(position);
        layout(list);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /** Taps item `index` of the bottom sheet shown last. */
    static void pickFromSheet(int index) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        ListView items = find(sheet.getWindow().getDecorView(), ListView.class);
        items.performItemClick(null, index, index);
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A finger pull on a refresh layout: down (to refresh) or up (to load more), far enough to
     * pass the header or footer.
     */
    static void pull(View layout, boolean down) {
        layout(layout);
        float x = 100;
        float[] ys = down ? new float[]{100, 120, 600} : new float[]{600, 580, 100};
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, ys[0], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, ys[1], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, ys[2], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, ys[2], 0));
    }

    /**
     * A note by the signed-in user in game gid (Circle.CirAdd, then Circle.UploadImg for the
     * photos); returns its id.
     */
    static int post(String content, int gid, String... photos) {
        final String[] id = new String[1];
        final boolean[] done = new boolean[1];
        NetHelper.postCircleArticle(content, gid, Arrays.asList(photos), new IResponse<StatusInfo>() {
            @Override
            public void onData(StatusInfo data) {
                if (data instanceof GCArticleInfo) {
                    id[0] = ((GCArticleInfo) data).getData();
                }
                done[0] = true;
            }
        }, null);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return done[0];
            }
        });
        // After an upload the reply carries no id: the note is the user's latest.
        return id[0] != null ? Integer.parseInt(id[0]) : notesOf(User.getInstance().getUserId()).get(0).getId();
    }

    /** A photo file on the device (a small PNG in the app's cache). */
    static String photo(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file.getAbsolutePath();
    }

    /** The signed-in user follows a game (Follow.AddFollow). */
    static void follow(int gid, int ztid, String title) {
        final boolean[] done = new boolean[1];
        NetHelper.AddFollow(gid, ztid, title, System.currentTimeMillis() / 1000, new IResponse<AddFollowInfo>() {
            @Override
            public void onData(AddFollowInfo data) {
                done[0] = true;
            }
        }, null);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return done[0];
            }
        });
    }

    /** A comment by the signed-in user on a note (Circlu.AddCirclu); returns its id. */
    static int comment(int noteId, String text) {
        final int[] id = new int[1];
        NetHelper.sendComment(noteId, 0, text, 0, new IResponse<AddCommentInfo>() {
            @Override
            public void onData(AddCommentInfo data) {
                id[0] = data.getData().getId();
            }
        }, null);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return id[0] != 0;
            }
        });
        return id[0];
    }

    /** A reply by the signed-in user to a comment (CircluReply.AddCircluReply); returns its id. */
    static int reply(int commentId, String text) {
        final int[] id = new int[1];
        NetHelper.sendReplyComment(commentId, 0, text, 0, new IResponse<AddCommentInfo>() {
            @Override
            public void onData(AddCommentInfo data) {
                id[0] = data.getData().getId();
            }
        }, null);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return id[0] != 0;
            }
        });
        return id[0];
    }

    /** A user's notes as the server lists them to the signed-in user (first page). */
    static List<GCCircleListInfo.Data> notesOf(int userId) {
        final List<List<GCCircleListInfo.Data>> notes = new ArrayList<>();
        NetHelper.getCircleNoteList(userId, 1, 10, new IResponse<GCCircleListInfo>() {
            @Override
            public void onData(GCCircleListInfo data) {
                notes.add(data.getData());
            }
        }, null);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return !notes.isEmpty();
            }
        });
        return notes.get(0);
    }

    static int userId(String mobile) {
        return AppHarness.server().userId(mobile);
    }
}
