package com.ellano.gamesaggregator.resources;

import android.support.v4.view.ViewPager;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.AppHarness;
import com.ellano.gamesaggregator.YgTestRunner;
import com.ellano.gamesaggregator.features.resource.ResourceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * The server's Bao.Display switch; "1" hides the resource and gift tabs ("0", the data file's
 * value, shows them: ResourceHubTest). The app keeps the switch for the process once set, so this
 * class runs alone in its JVM.
 */
@RunWith(YgTestRunner.class)
public class ResourceDisplayTest {

    @Test
    public void displayOneHidesResourceAndGiftTabs() {
        AppHarness.server().setDisplay("1");
        ResScreens.pressBanner("星际远征", R.id.header_gift);
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                Field hide = ResourceActivity.class.getDeclaredField("isNeedHide");
                hide.setAccessible(true);
                return hide.getBoolean(null);
            }
        });
        ResourceActivity screen = ResScreens.openStarted();
        assertEquals(Arrays.asList("新闻", "攻略", "视频", "开服"), ResScreens.tabTitles(screen));
        // no gift tab to select: the first tab stays
        assertEquals(0, ((ViewPager) screen.findViewById(R.id.pager)).getCurrentItem());
    }
}
