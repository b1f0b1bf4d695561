/*
 * Tests the main screen's ad banner end to end. Tapping a banner page starts an APK download from
 * the test server, adds a datacount record there and, once the file is complete, starts the system
 * installer. Package added and removed broadcasts then change what a tap does. The second test
 * seeds YGDownloadDao and the download directory directly: a finished row skips the download, and
 * a missing file forces a new one. bannerPage, confirmMobileData and waitForInstaller are the
 * shared steps.
 */
package com.ellano.gamesaggregator.duokai;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.belrovio.utils.InstallUnInstallUtil;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.AppHarness;
import com.ellano.gamesaggregator.YgTestRunner;
import com.ellano.gamesaggregator.app.YgApplication;
import com.ellano.gamesaggregator.database.YGDownloadHelper;
import com.ellano.gamesaggregator.database.bean.ApkInfo;
import com.ellano.gamesaggregator.database.dao.YGDownloadDao;
import com.ellano.gamesaggregator.features.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

import static com.ellano.gamesaggregator.duokai.Duokai.find;
import static com.ellano.gamesaggregator.duokai.Duokai.layout;
import static com.ellano.gamesaggregator.AppHarness.openMain;
import static com.ellano.gamesaggregator.duokai.Duokai.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ad banner non-VIP users see on the main screen, and its APK download. */
@RunWith(YgTestRunner.class)
public class BannerTest {

    /** A tap counts, downloads the APK from the server through YGDownloadHelper and starts the installer. */
    @Test
    public void bannerTapDownloadsAndInstalls() {
        MainActivity main = openMain();
        // counts is the number of datacount records before the tap, so the tap's record sits at
        // index counts and the install's at counts + 1.
        final int counts = AppHarness.server().records("datacount").size();
        bannerPage(main, "星际远征").performClick();
        assertEquals("正在下载：星际远征", ShadowToast.getTextOfLatestToast());
        // The download waits on the mobile-data dialog, so it must be confirmed before waiting for
        // the installer.
        confirmMobileData();

        File apk = waitForInstaller("starexpedition.apk");
        // The download row is found by the APK's URL on the test server; status 4 is the value
        // left after this completed download, and the second test writes the same value for a
        // finished row.
        ApkInfo row = YGDownloadDao.getInstance().queryByUrl(AppHarness.server().baseUrl() + "/files/starexpedition.apk");
        assertEquals(4, row.getStatus());
        assertEquals(apk.getPath(), row.getPath());
        // The file must be non-empty and exactly as long as the byte total the row recorded.
        assertTrue(apk.length() > 0 && apk.length() == row.getTotalBytes());
        Map<String, String> count = AppHarness.server().records("datacount").get(counts);
        assertEquals("1", count.get("count_type"));
        assertEquals("1", count.get("click_type"));
        assertEquals("星际远征", count.get("ad_name"));

        // Android reports the package added: the install counts, and the next tap opens the app
        Duokai.installDeviceApp("com.example.starexpedition", "星际远征");
        // The added-package broadcast leads to a second datacount record, so the wait is for the
        // count to pass counts + 1.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED,
                Uri.parse("package:com.example.starexpedition")));
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AppHarness.server().records("datacount").size() > counts + 1;
            }
        });
        count = AppHarness.server().records("datacount").get(counts + 1);
        assertEquals("2", count.get("click_type"));
        assertEquals("星际远征", count.get("ad_name"));
        // With the package now on the device, a tap starts that package's activity instead of
        // downloading.
        bannerPage(main, "星际远征").performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.example.starexpedition", open.getComponent().getPackageName());

        // Android reports it removed: the next tap downloads it again
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.example.starexpedition");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED,
                Uri.parse("package:com.example.starexpedition")));
        // idle() lets the removal broadcast be handled, and ShadowToast.reset() clears the old
        // toast so the next assertion sees a fresh one.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowToast.reset();
        bannerPage(main, "星际远征").performClick();
        assertEquals("正在下载：星际远征", ShadowToast.getTextOfLatestToast());
    }

    /** Download states: a finished APK is installed again without a download; a lost one is downloaded again. */
    @Test
    public void bannerTapFollowsTheDownloadState() throws IOException {
        // A two-byte file plus a row with status 4 make the APK look already downloaded.
        String url = AppHarness.server().baseUrl() + "/files/swordlegend.apk";
        File apk = new File(YGDownloadHelper.DownLoadDir, "swordlegend.apk");
        apk.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(apk);
        out.write(new byte[]{'P', 'K'});
        out.close();
        ApkInfo done = new ApkInfo();
        done.setUrl(url);
        done.setApkName("剑影江湖");
        done.setPath(apk.getPath());
        done.setStatus(4);
        YGDownloadDao.getInstance().insertOrUpdate(done);

        MainActivity main = openMain();
        bannerPage(main, "剑影江湖").performClick();
        // The installer gets the two-byte file itself and the download queue has nothing for the
        // URL, so no download took place.
        assertEquals(2, waitForInstaller("swordlegend.apk").length());
        assertNull(YgApplication.getDlHelper().getQueue().findByUrl(url));

        // With the file gone, a tap toasts that the package is missing, and after the mobile-data
        // prompt the server's larger file is downloaded again.
        assertTrue(apk.delete());
        bannerPage(main, "剑影江湖").performClick();
        assertEquals("安装包不存在，需要重新下载", ShadowToast.getTextOfLatestToast());
        confirmMobileData();
        assertTrue(waitForInstaller("swordlegend.apk").length() > 2);
    }

    /** The banner page showing the ad with this name (the grid's header). */
    private static View bannerPage(final MainActivity main, final String name) {
        final View[] page = new View[1];
        // Each poll lays out the activity so the ViewPager has child pages, then scans them for a
        // matching name label; it keeps polling while the banner is not yet filled.
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                layout(main);
                ViewPager pager = find(main.findViewById(R.id.id_cb), ViewPager.class);
                for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
                    TextView label = (TextView) pager.getChildAt(i).findViewById(R.id.item_app_name);
                    if (name.equals(label.getText().toString())) {
                        page[0] = pager.getChildAt(i);
                    }
                }
                return page[0] != null;
            }
        });
        return page[0];
    }

    /** The device is on mobile data: the download asks first; the user goes on. */
    private static void confirmMobileData() {
        Dialog ask = ShadowDialog.getLatestDialog();
        // Checks that the dialog is the mobile-data prompt before pressing OK.
        assertTrue(text(ask, R.id.dialog_message).startsWith("目前处于非WLAN网络"));
        ask.findViewById(R.id.dialog_ok).performClick();
    }

    /** Waits until the system installer is started for the downloaded file with this name. */
    private static File waitForInstaller(final String fileName) {
        final Application app = RuntimeEnvironment.getApplication();
        final File[] apk = new File[1];
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent next;
                // Drains every started Intent on each poll, keeping only an ACTION_VIEW with the
                // APK MIME type whose path ends in the file name; any other started screens are
                // discarded.
                while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                    if (Intent.ACTION_VIEW.equals(next.getAction())
                            && InstallUnInstallUtil.APK_MIME_TYPE.equals(next.getType())
                            && next.getData().getPath().endsWith("/" + fileName)) {
                        apk[0] = new File(next.getData().getPath());
                    }
                }
                return apk[0] != null;
            }
        });
        return apk[0];
    }
}
