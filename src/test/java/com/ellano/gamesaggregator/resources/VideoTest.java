/*
 * Follows the video tab into the player screen. The test reads the list's rows, switches to
 * another video inside the player, and exercises the player's full-screen handling through its
 * WebChromeClient. It then pulls up for a further page that the server does not have. The web
 * view's loads and its chrome client are read from Robolectric's shadow. The full-screen callbacks
 * are called directly, as a web page's player would call them.
 */
package com.ellano.gamesaggregator.resources;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ListView;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.AppHarness;
import com.ellano.gamesaggregator.YgTestRunner;
import com.ellano.gamesaggregator.features.resource.ResourceActivity;
import com.ellano.gamesaggregator.features.resource.VoideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A game's videos, the player with its full screen, and the next page. */
@RunWith(YgTestRunner.class)
public class VideoTest {

    @Test
    public void videoTabOpensThePlayerWhichGoesFullScreenAndLoadsMore() {
        ResourceActivity screen = ResScreens.openResources("星际远征", R.id.header_database);
        ListView videos = ResScreens.rows((ListView) ResScreens.page(screen, 3).findViewById(R.id.voide_list), 2);
        assertEquals("星际远征舰队操作教学", ResScreens.rowText(videos, 1, R.id.i_voide_title));
        // The row shows the timestamp as a date in the JVM's default time zone, so the expected
        // text is formatted the same way.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(1700160000000L)),
                ResScreens.rowText(videos, 1, R.id.i_voide_date));

        shadowOf(videos).performItemClick(1);
        final VoideActivity player = AppHarness.next(VoideActivity.class);
        String pages = AppHarness.server().baseUrl() + "/pages/video/";
        assertEquals(pages + "2.html", ResScreens.loaded(player, R.id.web_voide));
        ListView list = ResScreens.rows((ListView) player.findViewById(R.id.voide_list), 2);
        // Picking another row loads the new page into the same player's web view; no new screen
        // starts.
        shadowOf(list).performItemClick(0);
        assertEquals(pages + "1.html", ResScreens.loaded(player, R.id.web_voide));

        // the page's player asks for full screen, then leaves it
        WebView web = (WebView) player.findViewById(R.id.web_voide);
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        View video = new View(player);
        // The custom view is placed inside video_view, the web view is hidden and the screen turns
        // to landscape. onHideCustomView shows the web view again and returns to portrait.
        chrome.onShowCustomView(video, new WebChromeClient.CustomViewCallback() {
            @Override
            public void onCustomViewHidden() {
            }
        });
        View frame = player.findViewById(R.id.video_view);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(video.getParent(), frame);
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        chrome.onHideCustomView();
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());

        // pulling up at the end of the list asks for the next page: there is none
        final View refresh = player.findViewById(R.id.nest_refresh);
        float y = refresh.getHeight() - 10;
        // This is a 230px upward pull from 10px above the bottom: the 30px slop step, then 200px
        // more.
        ResScreens.drag(refresh, 10, y, 10, y - 30 - 200);
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ResScreens.shows(refresh, "没有更多了");
            }
        });
        // The empty next page adds no rows, and the list stays visible.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(list.isShown());
    }
}
