/*
 * The tests drive game downloads from the detail page through the app's download helper against
 * the local server, and check each state's row in the download table. In the test's own terms the
 * row status is 2 running, 1 queued, 3 paused, 4 finished, 6 installed and 5 failed. The server
 * can hold downloads so a running one stays observable. The bar's texts, the count badge and the
 * installer intent are checked along the way. Rows are looked up by their download URL, so the URL
 * built in row must match what the server hands out.
 */
package com.ellano.gamesaggregator.games;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.AppHarness;
import com.ellano.gamesaggregator.YgTestRunner;
import com.ellano.gamesaggregator.app.YgApplication;
import com.ellano.gamesaggregator.database.bean.ApkInfo;
import com.ellano.gamesaggregator.database.bean.Game;
import com.ellano.gamesaggregator.database.dao.YGDownloadDao;
import com.ellano.gamesaggregator.features.gamedetail.GameDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The download states behind the detail page's download bar and My Downloads. */
@RunWith(YgTestRunner.class)
public class DownloadStatesTest {

    @Test
    public void downloadRunsQueuesPausesResumesFinishesAndInstalls() {
        Screens.onWifi();
        // Holding downloads keeps the first one from completing, so its running state, the queue
        // and the pause can be observed.
        AppHarness.server().holdDownloads(true);
        GameDetailActivity star = Screens.detail(1, "星际远征");
        Screens.tap(star.findViewById(R.id.dllayout));

        // running: the bar's progress and the title's badge
        final ProgressBar progress = (ProgressBar) star.findViewById(R.id.progress);
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return progress.getProgress() > 0;
            }
        });
        assertEquals(2, row("starexpedition").getStatus());
        TextView badge = (TextView) star.findViewById(R.id.indicator);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge counts downloads that are running or waiting. It is 1 here, 2 once the second
        // game is queued, and gone when none is left.
        assertEquals("1", badge.getText().toString());

        // queued: one download runs at a time, the next one waits
        GameDetailActivity sword = Screens.detail(2, "剑影江湖");
        Screens.tap(sword.findViewById(R.id.dllayout));
        // Only one download runs at a time, so the second is queued with status 1 and is checked
        // straight after the tap.
        assertEquals(1, row("swordlegend").getStatus());
        Screens.waitText(badge, "2");

        // paused while running: part of the file is kept
        Screens.tap(star.findViewById(R.id.iv_start));
        // The hold is lifted only after the pause, so the paused download stays partial while the
        // queued one can now finish.
        AppHarness.server().holdDownloads(false);
        Screens.waitText((TextView) star.findViewById(R.id.tv_speed), "已暂停");
        ApkInfo paused = row("starexpedition");
        assertEquals(3, paused.getStatus());
        // A paused row keeps the bytes received so far: more than zero, less than the total. No
        // file exists yet at the row's final path.
        assertTrue(paused.getCurrentBytes() > 0 && paused.getCurrentBytes() < paused.getTotalBytes());
        assertFalse(new File(paused.getPath()).exists());

        // the waiting one finishes; the paused one resumes where it stopped and finishes
        Screens.waitText((TextView) sword.findViewById(R.id.detail_dlbar_dl), "安装");
        // Tapping again resumes the paused download from the stored byte count and runs it to
        // completion.
        Screens.tap(star.findViewById(R.id.iv_start));
        Screens.waitText((TextView) star.findViewById(R.id.detail_dlbar_dl), "安装");
        ApkInfo done = row("starexpedition");
        assertEquals(4, done.getStatus());
        // A finished row's file length must equal its total bytes.
        assertEquals(done.getTotalBytes(), new File(done.getPath()).length());
        assertEquals(View.GONE, badge.getVisibility());
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());

        // installed: the package broadcast turns the bar into "打开"
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED,
                Uri.parse("package:com.example.starexpedition")));
        Screens.waitText((TextView) star.findViewById(R.id.detail_dlbar_dl), "打开");
        assertEquals(6, row("starexpedition").getStatus());
    }

    @Test
    public void badDownloadUrlIsReportedOrFails() {
        Screens.onWifi();
        GameDetailActivity detail = Screens.detail(5, "方块消除");

        // not a web address: reported to the server and never queued
        int reported = AppHarness.server().records("abnormal").size();
        // A URL that is not a web address is rejected before queueing. A toast quotes the URL, no
        // row is stored, and one abnormal record is sent to the server.
        YgApplication.getDlHelper().addDownload(detail, new ApkInfo(game(5, "ftp:/nowhere")), null);
        assertEquals("包含非法下载链接 ftp:/nowhere", ShadowToast.getTextOfLatestToast());
        assertNull(YGDownloadDao.getInstance().queryByUrl("ftp:/nowhere"));
        // A final copy of the count lets the anonymous Callable compare against it.
        final int before = reported;
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AppHarness.server().records("abnormal").size() == before + 1;
            }
        });

        // a file the server does not have: the download fails
        final String missing = AppHarness.server().baseUrl() + "/nofiles/blockpuzzle.apk";
        // The URL is on the local server under a path it does not serve, so the download is queued
        // and then ends with status 5.
        YgApplication.getDlHelper().addDownload(detail, new ApkInfo(game(5, missing)), null);
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ApkInfo row = YGDownloadDao.getInstance().queryByUrl(missing);
                return row != null && row.getStatus() == 5;
            }
        });
    }

    private static ApkInfo row(String name) {
        // Rows are keyed by URL, built as the server's base URL plus /files/ plus the name plus
        // .apk.
        return YGDownloadDao.getInstance().queryByUrl(AppHarness.server().baseUrl() + "/files/" + name + ".apk");
    }

    /**
     * Only id and downfile vary. The title and package are always the block puzzle game's,
     * whatever id is passed.
     */
    private static Game game(int id, String downfile) {
        Game game = new Game();
        game.setId(id);
        game.setTitle("方块消除");
        game.setPackagename("com.example.blockpuzzle");
        game.setDownfile(downfile);
        return game;
    }
}
