/*
 * These are Robolectric tests of the multi-open main screen, opened through AppHarness.openMain.
 * They cover adding an app and seeing its tile, starting a first copy, the VIP gate on extra
 * copies and their shortcuts, deleting a clone, the VIP display and purchase flow, and sharing.
 * Each test sets up device apps and engine clones, and sometimes a signed-in user, before opening
 * the screen. It then drives views, sheets and dialogs, and checks started intents, SP values and
 * the local server's records. The private helpers at the end poll through AppHarness.waitFor for
 * async results.
 */
package com.ellano.gamesaggregator.duokai;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrovio.utils.SPUtils;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.AppHarness;
import com.ellano.gamesaggregator.YgTestRunner;
import com.ellano.gamesaggregator.customview.CommonWebActivity;
import com.ellano.gamesaggregator.database.bean.User;
import com.ellano.gamesaggregator.dialog.VIPRechargeDialog;
import com.ellano.gamesaggregator.features.duokai.activity.AddAppActivity;
import com.ellano.gamesaggregator.features.duokai.activity.PaymentWebActivity;
import com.ellano.gamesaggregator.features.duokai.activity.ShortCutActivity;
import com.ellano.gamesaggregator.features.main.MainActivity;
import com.lody.virtual.client.core.VirtualCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static com.ellano.gamesaggregator.duokai.Duokai.find;
import static com.ellano.gamesaggregator.duokai.Duokai.installDeviceApp;
import static com.ellano.gamesaggregator.duokai.Duokai.nextStartedOf;
import static com.ellano.gamesaggregator.AppHarness.openMain;
import static com.ellano.gamesaggregator.duokai.Duokai.text;
import static com.ellano.gamesaggregator.duokai.Duokai.tile;
import static com.ellano.gamesaggregator.duokai.Duokai.tileNames;
import static com.ellano.gamesaggregator.duokai.Duokai.waitForDialog;
import static com.ellano.gamesaggregator.duokai.Duokai.waitForTiles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The multi-open main screen, from GuideActivity on, against the local API server. */
@RunWith(YgTestRunner.class)
public class MainScreenTest {

    /**
     * This one package is installed on the device, cloned in the engine, and matched against the
     * package of launch intents.
     */
    private static final String ALPHA = "com.example.alpha";

    /** Add an app to clone; the grid lists the engine's clones and re-lists on its broadcasts. */
    @Test
    public void addedAppGetsATileAndGridFollowsTheEngine() {
        // The label becomes the tile name. A second engine copy of the same package shows as the
        // label with "(2)" appended.
        installDeviceApp(ALPHA, "阿尔法");
        final MainActivity main = openMain();
        waitForTiles(main, "添加应用");
        assertFalse(tileNames(main).contains("阿尔法"));

        tile(main, "添加应用").performClick();
        // The add tile starts AddAppActivity for a result. Robolectric doesn't deliver that result
        // by itself, so it is handed back to main further down.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(AddAppActivity.class.getName(), pick.getComponent().getClassName());
        final Activity add = Robolectric.buildActivity(AddAppActivity.class, pick).setup().get();
        final ListView list = (ListView) add.findViewById(R.id.select_app_list);
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The adapter is set asynchronously. The wait is for it to list one entry, the app
                // installed above, which is then picked at position 0.
                return list.getAdapter() != null && list.getAdapter().getCount() == 1;
            }
        });
        list.performItemClick(null, 0, 0);
        add.findViewById(R.id.select_app_install_btn).performClick();
        assertTrue(add.isFinishing());
        // Feeding the picker's result code and data to main with the intent that started the
        // picker completes the round trip that the grid reacts to.
        shadowOf(main).receiveResult(pick, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitForTiles(main, "阿尔法");
        assertTrue(VirtualCore.get().isAppInstalledAsUser(0, ALPHA));

        // a second copy installed in the engine is listed when its broadcast arrives
        VirtualCore.get().installPackage(ALPHA, null);
        waitForTiles(main, "阿尔法(2)");
        VirtualCore.get().uninstallPackageAsUser(ALPHA, 1);
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !tileNames(main).contains("阿尔法(2)");
            }
        });
    }

    /** The first copy starts at once, through the start-up page (LoadingWindow). */
    @Test
    public void firstCopyLaunchesThroughTheLoadingPage() {
        installDeviceApp(ALPHA, "阿尔法");
        VirtualCore.get().installPackage(ALPHA, null);
        // Overlay permission is granted before the click. overlayShown then finds the start-up
        // page's view among the window manager's views.
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = openMain();
        waitForTiles(main, "阿尔法");

        tile(main, "阿尔法").performClick();
        assertTrue(overlayShown());
        Intent launch = waitForLaunch(ALPHA);
        assertEquals(ALPHA + ".MainActivity", launch.getComponent().getClassName());
        // Each launch is expected to report to the server's opencount records. The newest record
        // must carry this package as pname.
        List<Map<String, String>> opens = AppHarness.server().records("opencount");
        assertEquals(ALPHA, opens.get(opens.size() - 1).get("pname"));
    }

    /** VIP branches: an extra copy opens the VIP dialog while unpaid; once test code marks the user paid it starts. */
    @Test
    public void extraCopyNeedsVip() {
        installDeviceApp(ALPHA, "阿尔法");
        VirtualCore.get().installPackage(ALPHA, null);
        VirtualCore.get().installPackage(ALPHA, null);
        User user = AppHarness.signIn("13800004101", "secret12");
        MainActivity main = openMain();
        waitForTiles(main, "阿尔法(2)");

        tile(main, "阿尔法(2)").performClick();
        waitForDialog(VIPRechargeDialog.class).dismiss();
        // The assertion also drains every queued start, so the later waitForLaunch only sees
        // starts made after markPaid.
        assertNull(nextStartedOf(ALPHA));
        // The unpaid click leaves isVipCode at 0. No refresh broadcast is sent before the second
        // click, so that click must itself pick up the server's paid state to launch and store 2.
        assertEquals(0, SPUtils.get(RuntimeEnvironment.getApplication(), "isVipCode", -1));

        AppHarness.server().markPaid(user.getUserId());
        tile(main, "阿尔法(2)").performClick();
        waitForLaunch(ALPHA);
        assertEquals(2, SPUtils.get(RuntimeEnvironment.getApplication(), "isVipCode", -1));
    }

    /** Long press, "删除多开", confirm: the tile and the clone are gone. */
    @Test
    public void deleteRemovesTileAndClone() {
        installDeviceApp(ALPHA, "阿尔法");
        VirtualCore.get().installPackage(ALPHA, null);
        MainActivity main = openMain();
        waitForTiles(main, "阿尔法");

        // Item 0 of the long-press sheet is the delete entry. Its confirmation dialog is the
        // latest one right after the pick.
        pickFromSheet(main, "阿尔法", 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("删除将清空相关数据", text(confirm, R.id.dialog_message));
        confirm.findViewById(R.id.dialog_ok).performClick();
        // The tile is checked without waiting, so removing it is expected to finish within the OK
        // click.
        assertFalse(tileNames(main).contains("阿尔法"));
        assertNull(VirtualCore.get().getInstalledAppInfo(ALPHA));
        // the last clone gone, the grid stays with its "添加应用" tile
        assertEquals(View.VISIBLE, main.findViewById(R.id.app_list).getVisibility());
        assertTrue(tileNames(main).contains("添加应用"));
    }

    /** "添加到桌面" pins a shortcut; the shortcut's intent starts the clone through ShortCutActivity. */
    @Test
    public void shortcutIsPinnedAndStartsTheClone() {
        installDeviceApp(ALPHA, "阿尔法");
        VirtualCore.get().installPackage(ALPHA, null);
        MainActivity main = openMain();
        waitForTiles(main, "阿尔法");

        // Item 1 is "添加到桌面". For a first copy it pins a shortcut without asking about VIP.
        pickFromSheet(main, "阿尔法", 1);
        assertEquals("已添加到桌面", ShadowToast.getTextOfLatestToast());
        ShortcutInfo shortcut = pinned().get(0);
        assertEquals("阿尔法", shortcut.getShortLabel().toString());

        // The activity is built from the pinned shortcut's own intent, which works as long as that
        // intent carries all it needs to find the clone.
        ShortCutActivity start = Robolectric.buildActivity(ShortCutActivity.class, shortcut.getIntent()).setup().get();
        assertEquals(ALPHA + ".MainActivity", waitForLaunch(ALPHA).getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    /** For an extra copy: no shortcut without VIP; its shortcut starts it only while the user is VIP. */
    @Test
    public void extraCopyShortcutFollowsVip() {
        installDeviceApp(ALPHA, "阿尔法");
        VirtualCore.get().installPackage(ALPHA, null);
        VirtualCore.get().installPackage(ALPHA, null);
        User user = AppHarness.signIn("13800004102", "secret12");
        MainActivity main = openMain();
        waitForTiles(main, "阿尔法(2)");

        // Without VIP, the pick opens the VIP dialog instead of pinning, so the pinned list stays
        // empty.
        pickFromSheet(main, "阿尔法(2)", 1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof VIPRechargeDialog);
        assertTrue(pinned().isEmpty());

        AppHarness.server().markPaid(user.getUserId());
        // The refresh waits for isVipCode 2 before picking again; otherwise the app could still
        // act on the unpaid state.
        refreshVipState(main, 2);
        pickFromSheet(main, "阿尔法(2)", 1);
        Intent shortcut = pinned().get(0).getIntent();

        // With the server reporting status 3, the shortcut is expected to start MainActivity
        // instead of the clone. peekNextStartedActivity leaves that intent queued, and the later
        // waitForLaunch skips it while draining the queue.
        AppHarness.server().markPaid(user.getUserId(), 3);
        Robolectric.buildActivity(ShortCutActivity.class, shortcut).setup();
        final Application app = RuntimeEnvironment.getApplication();
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent next = shadowOf(app).peekNextStartedActivity();
                return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
            }
        });

        // Back at status 2, the same shortcut intent launches the clone again, so its outcome
        // follows the server state at the time it is started.
        AppHarness.server().markPaid(user.getUserId(), 2);
        Robolectric.buildActivity(ShortCutActivity.class, shortcut).setup();
        waitForLaunch(ALPHA);
    }

    /** The VIP state on the title bar, in the drawer and in SP isVipCode, refreshed on "refresh_data". */
    @Test
    public void vipStateShownAndRefreshed() {
        User user = AppHarness.signIn("13800004103", "secret12");
        MainActivity main = openMain();
        // A fresh account refreshes to 0. That is the state behind "普通用户", the normal title icon
        // and the banner header.
        refreshVipState(main, 0);
        assertEquals("普通用户", text(main, R.id.left_vip_level_tv));
        assertEquals(R.drawable.ic_duokai_vip_nor, titleIcon(main));
        assertTrue(hasBanner(main));

        AppHarness.server().markPaid(user.getUserId());
        refreshVipState(main, 2);
        assertEquals("永久会员", text(main, R.id.left_vip_level_tv));
        assertEquals("无限多开\n去除广告\n专属客服", text(main, R.id.left_vip_explain));
        assertEquals(R.drawable.ic_duokai_vip_select, titleIcon(main));
        // Paid users lose the banner header. hasBanner checks view type 0 at position 0.
        assertFalse(hasBanner(main));
    }

    /** Tap the title: the VIP dialog shows the server's plans; a plan records an order and opens the payment page. */
    @Test
    public void buyingVipRecordsAnOrderAndOpensThePaymentPage() {
        User user = AppHarness.signIn("13800004104", "secret12");
        // The dialog's prices come from the server's plans. openVipDialog waits until the forever
        // price text is filled in.
        VIPRechargeDialog dialog = openVipDialog();
        assertEquals("￥66", text(dialog, R.id.dialog_vip_forever_price_tv));
        assertEquals("￥8.8", text(dialog, R.id.dialog_vip_price_tv));

        // The order count is taken before the click, so the new order is the record at index
        // orders once the count has grown.
        final int orders = AppHarness.server().records("order").size();
        dialog.findViewById(R.id.dialog_vip_forever_btn).performClick();
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AppHarness.server().records("order").size() > orders;
            }
        });
        Map<String, String> order = AppHarness.server().records("order").get(orders);
        assertEquals(String.valueOf(user.getUserId()), order.get("userId"));
        // The forever plan's button is expected to order goodsId 3, still unpaid until the payment
        // page completes.
        assertEquals("3", order.get("goodsId"));
        assertEquals("unpaid", order.get("status"));

        Intent pay = waitForStarted(PaymentWebActivity.class);
        PaymentWebActivity page = Robolectric.buildActivity(PaymentWebActivity.class, pay).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.payment_webview)).getLastLoadedUrl();
        // The URL is passed as the assertion message so a failure shows what was loaded. It must
        // be the server's pay page carrying this order's ext value and a sign parameter.
        assertTrue(url, url.startsWith(AppHarness.server().baseUrl() + "/External/pay.html?"));
        assertTrue(url, url.contains("ext=" + order.get("ext")) && url.contains("&sign="));
    }

    /** "会员说明" opens the instructions page with the server's text. */
    @Test
    public void vipInstructionsOpenTheAboutPage() {
        AppHarness.signIn("13800004105", "secret12");
        openVipDialog().findViewById(R.id.about_iv).performClick();
        Intent about = waitForStarted(CommonWebActivity.class);
        assertEquals("会员说明", about.getStringExtra("title"));
        assertTrue(about.getStringExtra("content").contains("会员可无限多开"));
    }

    /** QQ customer service: with no QQ on the device a toast says so. */
    @Test
    public void qqServiceWithoutQqShowsToast() {
        AppHarness.signIn("13800004106", "secret12");
        VIPRechargeDialog dialog = openVipDialog();
        // With checkActivities on, Robolectric's startActivity throws for an intent no activity
        // resolves. No app is installed to take the QQ intent, so the app falls back to the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        dialog.findViewById(R.id.dialog_qq_service_tv).performClick();
        assertEquals("未找到QQ", ShadowToast.getTextOfLatestToast());
    }

    /** The title bar's share button: a platform picked in the share dialog gets the app's share (UMShare reports it). */
    @Test
    public void shareTheApp() {
        // No sign-in is needed here; the share button lives on the title bar of MainActivity.
        MainActivity main = openMain();
        main.findViewById(R.id.iv_add).performClick();
        final Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.share_weixin).performClick();
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "分享成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The share dialog is expected to close after a successful share.
        assertFalse(share.isShowing());
    }

    // ---------------------------------------------------------------------------------------

    private static VIPRechargeDialog openVipDialog() {
        // The refresh to 0 first makes the dialog open in the unpaid state. The wait for a
        // non-empty forever price ensures the server's plans have been loaded before callers read
        // or click them.
        MainActivity main = openMain();
        refreshVipState(main, 0);
        main.findViewById(R.id.titlebar_title).performClick();
        final VIPRechargeDialog dialog = waitForDialog(VIPRechargeDialog.class);
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(dialog, R.id.dialog_vip_forever_price_tv).length() > 0;
            }
        });
        return dialog;
    }

    /** Sends "refresh_data" and waits until SP isVipCode holds status. */
    private static void refreshVipState(MainActivity main, final int status) {
        main.sendBroadcast(new Intent("refresh_data"));
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The default of -1 covers an unset key and never equals the statuses used here.
                // The comparison relies on SPUtils returning a boxed Integer for an int key.
                return Integer.valueOf(status).equals(SPUtils.get(RuntimeEnvironment.getApplication(), "isVipCode", -1));
            }
        });
    }

    /** Long press on a tile, then an item of the sheet (0 "删除多开", 1 "添加到桌面"). */
    private static void pickFromSheet(MainActivity main, String tileName, int item) {
        tile(main, tileName).performLongClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView items = find(sheet.getWindow().getDecorView(), ListView.class);
        // The item label is asserted before clicking, so a reordered sheet fails here instead of
        // deleting or pinning the wrong way.
        assertEquals(item == 0 ? "删除多开" : "添加到桌面", items.getAdapter().getItem(item));
        // Both the position and the id passed to the click are the item index.
        items.performItemClick(null, item, item);
    }

    private static Intent waitForLaunch(final String pkg) {
        // A one-element array lets the anonymous Callable hand the found intent back out.
        final Intent[] launch = new Intent[1];
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Each poll advances the main looper by 100 ms so delayed posts, such as those
                // behind the start-up page, get to run before the queue is checked.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                launch[0] = nextStartedOf(pkg);
                return launch[0] != null;
            }
        });
        return launch[0];
    }

    /**
     * Each poll pops one started intent and throws away any that is not for the given screen. Once
     * a match is stored, the check returns true and stops polling.
     */
    private static Intent waitForStarted(final Class<? extends Activity> screen) {
        final Intent[] started = new Intent[1];
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null && next.getComponent() != null
                        && screen.getName().equals(next.getComponent().getClassName())) {
                    started[0] = next;
                }
                return started[0] != null;
            }
        });
        return started[0];
    }

    private static List<ShortcutInfo> pinned() {
        // The pinned shortcuts come from the system ShortcutManager, which Robolectric shadows.
        return RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class).getPinnedShortcuts();
    }

    private static boolean overlayShown() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // It looks through every root view added through the window manager, which is where an
        // overlay such as the start-up page ends up, for one holding R.id.imageView.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view.findViewById(R.id.imageView) != null) {
                return true;
            }
        }
        return false;
    }

    /** The grid's first item is the ad banner header (view type 0). */
    private static boolean hasBanner(MainActivity main) {
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.app_list);
        // A grid with only one item reports no banner even when that item is type 0. For example,
        // a count of 1 returns false before the view type is checked.
        return grid.getAdapter().getItemCount() > 1 && grid.getAdapter().getItemViewType(0) == 0;
    }

    private static int titleIcon(MainActivity main) {
        // Index 2 of getCompoundDrawables is the right-hand drawable. The shadow returns the
        // resource id it was loaded from, which is compared with the two VIP icons.
        Drawable icon = ((TextView) main.findViewById(R.id.titlebar_title)).getCompoundDrawables()[2];
        return shadowOf(icon).getCreatedFromResId();
    }
}
