/*
 * Checks start-up under the local API server. The first test sets up GuideActivity, checks its
 * pager has three pages and that the first-start flag reads false afterwards, waits for the server
 * to log a new device record, then clicks the button on the last page and expects MainActivity to
 * start while the guide finishes. The second signs in, drops the in-memory session and reruns the
 * application's onCreate to see the user come back from storage, then opens the guide with the
 * first-start flag off and checks the drawer name in MainActivity.
 */
package com.ellano.gamesaggregator;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ellano.gamesaggregator.app.YgApplication;
import com.ellano.gamesaggregator.database.bean.User;
import com.ellano.gamesaggregator.features.main.GuideActivity;
import com.ellano.gamesaggregator.features.main.MainActivity;
import com.ellano.gamesaggregator.utils.Configure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first-launch guide; the stored user is restored at start-up. */
@RunWith(YgTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsGuideReportsDeviceAndOpensMain() {
        // The count is taken before the guide is built, so records left by earlier tests cannot
        // satisfy the wait below; only a record added after this point does.
        final int reported = AppHarness.server().records("device").size();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // Read after setup: building the guide is expected to leave the first-start flag false.
        assertFalse(Configure.isFirstStartup());
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AppHarness.server().records("device").size() > reported;
            }
        });

        // Index 2 is the last of the three pages checked above; the button is asserted visible
        // only there.
        pager.setCurrentItem(2, false);
        View button = guide.findViewById(R.id.guide_btn);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The click both starts MainActivity and finishes the guide.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void storedUserIsRestoredAtStartAndNobodyWithoutOne() {
        // Precondition: no user is held in memory when the test begins.
        assertFalse(User.getInstance().isLogin());
        YgApplication app = (YgApplication) RuntimeEnvironment.getApplication();

        User signedIn = AppHarness.signIn("13800000002", "secret12");
        // Clearing the session and rerunning onCreate means a logged-in user afterwards can only
        // come from what sign-in stored, not from memory.
        AppHarness.forgetSession();
        app.onCreate();
        assertTrue(User.getInstance().isLogin());
        assertEquals(signedIn.getUserId(), User.getInstance().getUserId());
        assertEquals("13800000002", User.getInstance().getMobile());

        Configure.setFirstStartup(false);
        // With the flag false the test expects the guide to start the next activity during setup;
        // that intent is popped below and used to build MainActivity.
        Robolectric.buildActivity(GuideActivity.class).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView name = (TextView) main.findViewById(R.id.left_name);
        // The drawer shows the restored user's nickname.
        assertEquals(User.getInstance().getNickname(), name.getText().toString());
    }
}
