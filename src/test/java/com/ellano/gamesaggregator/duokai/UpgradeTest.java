/*
 * The test checks the upgrade path when the server reports version 2 ("2.0"). After the main
 * screen opens, it confirms the update prompt and the mobile-data prompt, and sees the download
 * progress dialog. It then traps the app's process exit with a temporary SecurityManager while
 * idling the main looper, for up to ten seconds. Once the exit is caught, the manager is restored
 * and the test checks the installer's view intent, the downloaded APK file and that MainActivity
 * is finishing.
 */
package com.ellano.gamesaggregator.duokai;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.belrovio.utils.InstallUnInstallUtil;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.AppHarness;
import com.ellano.gamesaggregator.YgTestRunner;
import com.ellano.gamesaggregator.features.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.security.Permission;
import java.util.concurrent.Callable;

import static com.ellano.gamesaggregator.AppHarness.openMain;
import static com.ellano.gamesaggregator.duokai.Duokai.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** With a newer version on the server the start asks, downloads it with progress and starts its installer. */
@RunWith(YgTestRunner.class)
public class UpgradeTest {

    /** AppUpgrade.doExit ends the process once the installer is started; the test keeps its JVM. */
    private static class ExitTrapped extends SecurityException {
    }

    /**
     * The dialogs must be answered in order: update prompt, mobile-data prompt, then the progress
     * dialog. Each one is read from getLatestDialog right after the click that opens it.
     */
    @Test
    public void newerVersionIsDownloadedAndInstalled() {
        AppHarness.server().setLatestVersion(2, "2.0");
        MainActivity main = openMain();
        // The null checks keep the poll from failing while no dialog exists yet, or while the
        // latest one has no message view.
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog latest = ShadowDialog.getLatestDialog();
                return latest != null && latest.isShowing() && latest.findViewById(R.id.dialog_message) != null
                        && "发现新版本，是否立即更新？".equals(text(latest, R.id.dialog_message));
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // No Wi-Fi is set up in this test, and the app asks a second time before downloading over
        // a non-WLAN network.
        Dialog mobileData = ShadowDialog.getLatestDialog();
        assertTrue(text(mobileData, R.id.dialog_message).startsWith("目前处于非WLAN网络"));
        mobileData.findViewById(R.id.dialog_ok).performClick();

        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("正在下载新版本...", text(progress, R.id.tv_content));

        SecurityManager old = System.getSecurityManager();
        // The empty checkPermission lets every other check pass, including restoring the old
        // manager in finally. Only checkExit throws, so System.exit becomes an ExitTrapped
        // exception.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitTrapped();
            }
        });
        try {
            long end = System.currentTimeMillis() + 10000;
            while (true) {
                try {
                    // Idling runs the posted main-thread tasks. An exit call made inside one of
                    // them surfaces here as ExitTrapped and ends the loop.
                    shadowOf(Looper.getMainLooper()).idle();
                } catch (ExitTrapped exit) {
                    break;
                }
                if (System.currentTimeMillis() > end) {
                    fail("the app did not hand over to the installer");
                }
                // The short sleep gives the download's background work time to progress between
                // idles.
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        } finally {
            // Restoring the manager in finally keeps the exit trap from affecting later tests in
            // the same JVM, even when the wait fails.
            System.setSecurityManager(old);
        }
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(InstallUnInstallUtil.APK_MIME_TYPE, install.getType());
        // The intent's data is a file path. The file must be named app-latest.apk and must not be
        // empty.
        File apk = new File(install.getData().getPath());
        assertEquals("app-latest.apk", apk.getName());
        assertTrue(apk.length() > 0);
        assertTrue(main.isFinishing());
    }
}
