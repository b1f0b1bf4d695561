/*
 * Runs a manual update check from the settings screen twice against the test server: first with
 * nothing newer, which only toasts, then with version 2 offered, where both confirm dialogs are
 * accepted and the download runs until the app exits. SettingsTest.NoExit turns that exit into an
 * exception, and the test then checks the install Intent the app started.
 */
package com.ellano.gamesaggregator.account;

import android.content.Intent;
import android.widget.ProgressBar;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.AppHarness;
import com.ellano.gamesaggregator.YgTestRunner;
import com.ellano.gamesaggregator.features.me.PreferencesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static com.ellano.gamesaggregator.account.LoginTest.waitForToast;
import static com.ellano.gamesaggregator.account.Screens.click;
import static com.ellano.gamesaggregator.account.SettingsTest.answer;
import static com.ellano.gamesaggregator.account.SettingsTest.openSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update check by hand, from the drawer's settings. Alone in its class: the download's
 * broadcasts reach every upgrade helper registered in the JVM, those of earlier tests' screens too.
 */
@RunWith(YgTestRunner.class)
public class UpgradeTest {

    private final SettingsTest.NoExit noExit = new SettingsTest.NoExit();

    @Before
    public void setUp() {
        Screens.signedOut();
        // Version 1 ("1.0") is the latest at first, so the first check finds nothing newer.
        AppHarness.server().setLatestVersion(1, "1.0");
    }

    @After
    public void allowExit() {
        if (System.getSecurityManager() == noExit) {
            System.setSecurityManager(null);
        }
    }

    @Test
    public void updateCheckReportsLatestThenDownloadsTheNewVersionAndInstallsIt() {
        PreferencesActivity settings = openSettings(AppHarness.openMain());
        click(settings, R.id.update_llyt);
        waitForToast("已是最新版本");

        AppHarness.server().setLatestVersion(2, "1.1");
        click(settings, R.id.update_llyt);
        // Accepting the update prompt leads to the mobile-data warning, which is accepted too; the
        // latest dialog then holds the progress bar.
        answer("发现新版本，是否立即更新？", R.id.dialog_ok);
        answer("目前处于非WLAN网络，继续下载会产生大量流量，是否继续？", R.id.dialog_ok);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.progress) instanceof ProgressBar);
        // Set only once the download is under way, so the steps before it run without it.
        System.setSecurityManager(noExit);
        try {
            AppHarness.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    // The condition is never true, so the wait can end only by throwing; the catch
                    // below expects an IllegalStateException.
                    return false;
                }
            });
        } catch (IllegalStateException ended) {
            // the exit, thrown back out of the download's completion
        }
        assertEquals(Integer.valueOf(0), noExit.status);
        // The install is looked for on the application, not on the settings screen.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("app-latest.apk"));
    }
}
