/*
 * Waits for the start-up local sync, then starts ServiceCenter from the intent the application
 * queued so that its package watcher runs. It then sends package-added and package-removed
 * broadcasts against Robolectric's package manager. Each step is checked through LocalGameDao and
 * the test server's "count" and "synchro" records. Record positions are counted from baselines
 * taken before any broadcast, so traffic from start-up does not shift them.
 */
package com.ellano.gamesaggregator.startup;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.ellano.gamesaggregator.AppHarness;
import com.ellano.gamesaggregator.YgTestRunner;
import com.ellano.gamesaggregator.beans.MyConcernInfo;
import com.ellano.gamesaggregator.database.dao.LocalGameDao;
import com.ellano.gamesaggregator.service.ServiceCenter;
import com.ellano.gamesaggregator.utils.Configure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The service centre's package watcher keeps the local game table and reports installs and removals. */
@RunWith(YgTestRunner.class)
public class PackageWatcherTest {

    @Test
    public void installedAndRemovedGamesUpdateLocalTableAndAreReported() {
        final Application app = RuntimeEnvironment.getApplication();
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waiting first keeps the start-up sync from adding records or local rows while
                // the broadcasts are checked.
                return Configure.isSyncAllLocal(); // the start-up sync is done
            }
        });
        // create() then startCommand(flags 0, startId 1) runs the service's onCreate and
        // onStartCommand the way a system start would.
        Robolectric.buildService(ServiceCenter.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        int counts = AppHarness.server().records("count").size();
        int synchros = AppHarness.server().records("synchro").size();

        install(app, "com.example.notagame");
        broadcast(app, Intent.ACTION_PACKAGE_ADDED, "com.example.notagame");
        assertRecord("synchro", synchros, "packages", "com.example.notagame", "1");
        install(app, "com.example.petpark");
        broadcast(app, Intent.ACTION_PACKAGE_ADDED, "com.example.petpark");
        // A package the server knows produces a count record with the game's id 3, plus a synchro
        // record, both of type "1".
        assertRecord("count", counts, "id", "3", "1");
        assertRecord("synchro", synchros + 1, "packages", "com.example.petpark", "1");
        List<MyConcernInfo.Data> local = LocalGameDao.getInstance().queryForAll();
        assertEquals(1, local.size());
        assertEquals(3, local.get(0).getId());
        // Exactly one new count record proves that only the known package was counted.
        assertEquals(counts + 1, AppHarness.server().records("count").size());

        // The package is removed before the broadcast, so the watcher sees it gone when it handles
        // the removal.
        shadowOf(app.getPackageManager()).removePackage("com.example.petpark");
        broadcast(app, Intent.ACTION_PACKAGE_REMOVED, "com.example.petpark");
        // A removal is reported with type "2" on both the count and synchro records, and the local
        // row is dropped.
        assertRecord("count", counts + 1, "id", "3", "2");
        assertRecord("synchro", synchros + 2, "packages", "com.example.petpark", "2");
        assertTrue(LocalGameDao.getInstance().queryForAll().isEmpty());
    }

    /**
     * Registers a minimal PackageInfo. Its flags stay 0, so the package is not a system app.
     */
    private static void install(Application app, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static void broadcast(Application app, String action, String packageName) {
        // The package: URI carries the package name in the form the system's package broadcasts
        // use.
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + packageName)));
    }

    /** Waits for the record at this index of the server's records of this kind and checks it. */
    private static void assertRecord(final String kind, final int index, String key, String value, String type) {
        // The index is an absolute position in the server's list for that kind. Records arrive
        // asynchronously, so the wait lasts until the list is longer than the index.
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AppHarness.server().records(kind).size() > index;
            }
        });
        Map<String, String> record = AppHarness.server().records(kind).get(index);
        assertEquals(value, record.get(key));
        assertEquals(type, record.get("type"));
    }
}
