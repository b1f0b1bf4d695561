package com.ellano.gamesaggregator.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ellano.gamesaggregator.AppHarness;
import com.ellano.gamesaggregator.database.bean.User;
import com.ellano.gamesaggregator.database.dao.UserDao;
import com.ellano.gamesaggregator.features.main.GuideActivity;
import com.ellano.gamesaggregator.features.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account test support: the start (GuideActivity into MainActivity), the next screen built from
 * the very Intent the previous one sent, and a finished screen's result handed back to its caller.
 */
final class Screens {

    private Screens() {
    }

    /** No user in memory or in storage (the database outlives a test method in its JVM). */
    static void signedOut() {
        User stored;
        while ((stored = UserDao.getInstance().queryRecentUser()) != null) {
            UserDao.getInstance().deleteUser(stored);
        }
        AppHarness.forgetSession();
    }
    /** The screen `from` started for a result, built from its Intent; pass it to back() later. */
    static <T extends Activity> Step<T> open(Activity from, Class<T> type) {
        ShadowActivity.IntentForResult sent = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("nothing was started", sent);
        assertEquals(type.getName(), sent.intent.getComponent().getClassName());
        return new Step<T>(from, sent, Robolectric.buildActivity(type, sent.intent).setup().get());
    }

    /** The screen `from` started (not for a result), once it is started, built from its Intent. */
    static <T extends Activity> T openStarted(final Activity from, Class<T> type) {
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        Intent sent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), sent.getComponent().getClassName());
        return Robolectric.buildActivity(type, sent).setup().get();
    }

    /** A screen started for a result, with what its caller needs to receive the result. */
    static final class Step<T extends Activity> {
        final Activity caller;
        final ShadowActivity.IntentForResult sent;
        final T screen;

        Step(Activity caller, ShadowActivity.IntentForResult sent, T screen) {
            this.caller = caller;
            this.sent = sent;
            this.screen = screen;
        }

        /** Waits until the screen has finished and gives its result to the caller; returns the result code. */
        int back() {
            AppHarness.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return screen.isFinishing();
                }
            });
            int code = shadowOf(screen).getResultCode();
            shadowOf(caller).receiveResult(sent.intent, code, shadowOf(screen).getResultIntent());
            return code;
        }
    }

    /** Runs the main looper for a while (for a reply that changes nothing on screen). */
    static void idleFor(long millis) {
        final long until = System.currentTimeMillis() + millis;
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return System.currentTimeMillis() > until;
            }
        });
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A tap, then the main looper runs (ButterKnife takes the next tap only after that). */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
