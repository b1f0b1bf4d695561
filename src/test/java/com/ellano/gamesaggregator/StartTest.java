package com.ellano.gamesaggregator;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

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

/** J5: the first-launch guide. */
@RunWith(YgTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsGuideReportsDeviceAndOpensMain() {
        final int reported = YgTestRunner.server().records("device").size();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertFalse(Configure.isFirstStartup());
        YgTestRunner.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return YgTestRunner.server().records("device").size() > reported;
            }
        });

        pager.setCurrentItem(2, false);
        View button = guide.findViewById(R.id.guide_btn);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
