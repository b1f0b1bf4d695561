/*
 * Waits for the start-up sync, clears the sync flag, and seeds one local game row and one buffer
 * row as leftovers. It installs two ordinary packages and one flagged as system, then calls
 * YgApplication.syncGames. It waits for both a refresh broadcast and a new synchro record on the
 * test server. It then checks that the flag is set again and that the local tables hold only the
 * server's matches. Finally it checks which package names were sent.
 */
package com.ellano.gamesaggregator.startup;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.ellano.gamesaggregator.AppHarness;
import com.ellano.gamesaggregator.YgTestRunner;
import com.ellano.gamesaggregator.app.YgApplication;
import com.ellano.gamesaggregator.beans.MyConcernInfo;
import com.ellano.gamesaggregator.database.bean.MyGameBuffer;
import com.ellano.gamesaggregator.database.dao.GameDao;
import com.ellano.gamesaggregator.database.dao.LocalGameDao;
import com.ellano.gamesaggregator.database.dao.MyGameBufferDao;
import com.ellano.gamesaggregator.service.MyGamesSupport;
import com.ellano.gamesaggregator.utils.Configure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The installed non-system packages are sent to the server and its matches refill the local game tables. */
@RunWith(YgTestRunner.class)
public class SyncGamesTest {

    @Test
    public void syncSendsUserPackagesAndRefillsLocalGames() {
        Application app = RuntimeEnvironment.getApplication();
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Configure.isSyncAllLocal(); // the start-up sync is done
            }
        });
        Configure.setSyncAllLocal(false);
        MyConcernInfo.Data stale = new MyConcernInfo.Data();
        stale.setId(4);
        stale.setPackagename("com.example.speedracer");
        // Seeds a local game with id 4 and a package that is not installed. It must be gone
        // afterwards, showing that the sync replaces the table rather than merging into it.
        LocalGameDao.getInstance().createOrUpdate(stale);
        MyGameBufferDao.getInstance().createOrUpdate(new MyGameBuffer());
        assertEquals(4, LocalGameDao.getInstance().queryForAll().get(0).getId());
        assertFalse(MyGameBufferDao.getInstance().queryAll().isEmpty());
        install(app, "com.example.starexpedition", 0);
        install(app, "com.example.swordlegend", 0);
        // FLAG_SYSTEM marks this package as a system app, which the sync must leave out of what it
        // sends.
        install(app, "com.example.blockpuzzle", ApplicationInfo.FLAG_SYSTEM);
        // A one-element array lets the anonymous receiver increment a count that the test can
        // read.
        final int[] refreshed = new int[1];
        YgApplication.getLocalBroadcastManager().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshed[0]++;
            }
        }, new IntentFilter(MyGamesSupport.ACTION_REFRESH_MYGAME));

        // Taking the baseline first makes index synchros point at the record this sync sends.
        final int synchros = AppHarness.server().records("synchro").size();
        YgApplication.syncGames();
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The broadcast and the server record can arrive in either order, so the wait
                // needs both. It requires exactly one refresh.
                return refreshed[0] == 1 && AppHarness.server().records("synchro").size() > synchros;
            }
        });

        assertTrue(Configure.isSyncAllLocal());
        List<Integer> ids = new ArrayList<>();
        for (MyConcernInfo.Data d : LocalGameDao.getInstance().queryForAll()) {
            ids.add(d.getId());
        }
        // List equality also checks the order in which queryForAll returns the rows.
        assertEquals(Arrays.asList(1, 2), ids);
        assertEquals(2, GameDao.getInstance().queryGameIdByPackage("com.example.swordlegend"));
        assertTrue(MyGameBufferDao.getInstance().queryAll().isEmpty());
        Map<String, String> sent = AppHarness.server().records("synchro").get(synchros);
        // The server receives the package names joined by commas. Splitting them and checking
        // membership ignores their order and any other installed packages.
        List<String> packages = Arrays.asList(sent.get("packages").split(","));
        assertEquals("1", sent.get("type"));
        assertTrue(packages.containsAll(Arrays.asList("com.example.starexpedition", "com.example.swordlegend")));
        assertFalse(packages.contains("com.example.blockpuzzle"));
    }

    /**
     * flags is copied into ApplicationInfo, so a caller can install a package as a system app.
     */
    private static void install(Application app, String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
