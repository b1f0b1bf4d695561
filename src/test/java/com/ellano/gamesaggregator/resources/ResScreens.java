package com.ellano.gamesaggregator.resources;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.AppHarness;
import com.ellano.gamesaggregator.beans.CollectionInfo;
import com.ellano.gamesaggregator.beans.CountInfo;
import com.ellano.gamesaggregator.features.home.BannerHeader;
import com.ellano.gamesaggregator.features.home.HomeActivity;
import com.ellano.gamesaggregator.features.resource.ResourceActivity;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Test support for the resource screens: reaching them from the recommended page and reading them. */
final class ResScreens {

    private ResScreens() {
    }
    /** The recommended page (drawer "推荐"): presses the game's banner button (header_database 资料, header_gift 礼包). */
    static void pressBanner(final String game, int button) {
        AppHarness.openMain().findViewById(R.id.left_recommend_llyt).performClick();
        HomeActivity home = AppHarness.next(HomeActivity.class);
        final ViewGroup banners = (ViewGroup) home.findViewById(R.id.head_viewpager);
        final BannerHeader[] header = new BannerHeader[1];
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (int i = 0; i < banners.getChildCount(); i++) {
                    View page = banners.getChildAt(i);
                    TextView title = (TextView) page.findViewById(R.id.head_game_title);
                    if (page instanceof BannerHeader && game.equals(title.getText().toString())) {
                        header[0] = (BannerHeader) page;
                    }
                }
                return header[0] != null;
            }
        });
        header[0].findViewById(button).performClick();
    }

    /** ResourceActivity opened from the banner button, once its tabs are built. */
    static ResourceActivity openResources(String game, int button) {
        return openResourcesController(game, button).get();
    }

    /** The same, for tests that pause and resume the screen. */
    static ActivityController<ResourceActivity> openResourcesController(String game, int button) {
        pressBanner(game, button);
        return openStartedController();
    }

    /** ResourceActivity, started last, once its tabs are built. */
    static ResourceActivity openStarted() {
        return openStartedController().get();
    }

    private static ActivityController<ResourceActivity> openStartedController() {
        ActivityController<ResourceActivity> controller =
                Robolectric.buildActivity(ResourceActivity.class, AppHarness.nextIntent(ResourceActivity.class)).setup();
        ResourceActivity screen = controller.get();
        final ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pager.getAdapter() != null && pager.getAdapter().getCount() > 0;
            }
        });
        return controller;
    }

    /** A finger drag on the view (its own coordinates): down, a short move past the touch slop, on, up. */
    static void drag(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        float sx = x1 + Math.signum(x2 - x1) * 30;
        float sy = y1 + Math.signum(y2 - y1) * 30;
        touch(view, t, MotionEvent.ACTION_DOWN, x1, y1);
        touch(view, t + 10, MotionEvent.ACTION_MOVE, sx, sy);
        touch(view, t + 20, MotionEvent.ACTION_MOVE, x2, y2);
        frames();
        touch(view, t + 200, MotionEvent.ACTION_UP, x2, y2);
        frames();
    }

    /** Lets some frames pass: layout, animations. */
    static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static void touch(View view, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** True when the view or one below it is a TextView showing this text. */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The view of the page at this tab position (FragmentPagerAdapter tags its pages by position). */
    static View page(ResourceActivity screen, int position) {
        Fragment page = screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
        return page.getView();
    }

    /** Waits until the list holds this many rows. */
    static <T extends AdapterView<?>> T rows(final T list, final int count) {
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
        return list;
    }

    /** The text of the view with this id in the row as the list's adapter draws it. */
    static String rowText(AdapterView<?> list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The URL the web view loaded last. */
    static String loaded(Activity screen, int webViewId) {
        return shadowOf((WebView) screen.findViewById(webViewId)).getLastLoadedUrl();
    }

    /** The tab titles, in order. */
    static List<String> tabTitles(ResourceActivity screen) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        }
        return titles;
    }

    /** Collects the article for the signed-in user, as another screen would. */
    static void collect(int id) {
        final boolean[] done = new boolean[1];
        NetHelper.AddCollection(id, 1, new IResponse<CountInfo>() {
            @Override
            public void onData(CountInfo data) {
                done[0] = true;
            }
        }, null);
        waitUntil(done);
    }

    /** The signed-in user's collected articles, as the server keeps them (none on an error). */
    static List<CollectionInfo.Data> collected() {
        final List<CollectionInfo.Data> list = new ArrayList<CollectionInfo.Data>();
        final boolean[] done = new boolean[1];
        NetHelper.GetCollectionList(new IResponse<CollectionInfo>() {
            @Override
            public void onData(CollectionInfo data) {
                list.addAll(data.getData());
                done[0] = true;
            }

            @Override
            public void onError(int code, String msg) {
                done[0] = true;
            }
        }, null);
        waitUntil(done);
        return list;
    }

    static void waitToast(final String text) {
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static void waitUntil(final boolean[] done) {
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return done[0];
            }
        });
    }
}
