/*
 * Checks that starting the application launches ServiceCenter and sets up the download helper. It
 * then seeds download rows in four statuses, runs onCreate again as a new process start, and
 * checks which rows come out paused. The rows must be written before the second onCreate, because
 * that call is what rewrites their statuses.
 */
package com.ellano.gamesaggregator.startup;

import android.content.Intent;

import com.ellano.gamesaggregator.YgTestRunner;
import com.ellano.gamesaggregator.app.YgApplication;
import com.ellano.gamesaggregator.database.bean.ApkInfo;
import com.ellano.gamesaggregator.database.dao.YGDownloadDao;
import com.ellano.gamesaggregator.service.ServiceCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import lib.download.DownloadStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The manifest's Application starts the service centre and the downloader, and pauses running downloads. */
@RunWith(YgTestRunner.class)
public class AppInitTest {

    @Test
    public void startStartsServiceCentreAndPausesRunningDownloads() {
        // The runner has already run this application's onCreate, so its shadow holds the service
        // start queued by that first start.
        YgApplication app = (YgApplication) RuntimeEnvironment.getApplication();
        // getNextStartedService takes the earliest start not yet consumed; if none was queued this
        // is null and the next line throws.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ServiceCenter.class.getName(), started.getComponent().getClassName());
        assertNotNull(YgApplication.getDlHelper());

        // Each row's URL and path are built from the status's int value, so a path later
        // identifies the row by the status it was seeded with.
        int[] states = {DownloadStatus.AWAIT, DownloadStatus.RUNNING, DownloadStatus.RELEASE, DownloadStatus.COMPLETED};
        for (int state : states) {
            ApkInfo row = new ApkInfo();
            row.setUrl("http://127.0.0.1/files/" + state + ".apk");
            row.setPath("/sdcard/" + state + ".apk");
            row.setStatus(state);
            YGDownloadDao.getInstance().insertOrUpdate(row);
        }
        app.onCreate(); // the next start of the process

        Map<String, Integer> after = new HashMap<>();
        // Maps each path to its status after the restart; the paths differ per seeded status, so
        // no entry overwrites another.
        for (ApkInfo row : YGDownloadDao.getInstance().queryAll()) {
            after.put(row.getPath(), row.getStatus());
        }
        // The rows named 1, 2 and 7 must now read PAUSEED, and the row named 4 must still read
        // COMPLETED. Which seeded status each number is comes from the DownloadStatus values.
        assertEquals(Integer.valueOf(DownloadStatus.PAUSEED), after.get("/sdcard/1.apk"));
        assertEquals(Integer.valueOf(DownloadStatus.PAUSEED), after.get("/sdcard/2.apk"));
        assertEquals(Integer.valueOf(DownloadStatus.PAUSEED), after.get("/sdcard/7.apk"));
        assertEquals(Integer.valueOf(DownloadStatus.COMPLETED), after.get("/sdcard/4.apk"));
    }
}
