/*
 * Connects the home view to the clone engine reached through VirtualCore. The constructor starts
 * the engine and registers itself with the view. Loading and installing run off the calling thread
 * through VUiKit.defer, and their results reach the view only while the activity is alive. addApp
 * shows a pending cell at once and completes it when installPackage returns a user id. The delete,
 * launch and shortcut methods each act on one AppData by its package name and user id.
 */
package com.ellano.gamesaggregator.features.duokai.repo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.provider.Settings;

import com.belrovio.utils.ToastUtil;
import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.client.ipc.VActivityManager;
import com.lody.virtual.remote.InstalledAppInfo;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.abs.ui.VUiKit;
import com.ellano.gamesaggregator.features.duokai.activity.LoadingWindow;
import com.ellano.gamesaggregator.features.duokai.activity.ShortCutActivity;
import com.ellano.gamesaggregator.features.duokai.models.AppData;
import com.ellano.gamesaggregator.features.duokai.models.AppInfoLite;
import com.ellano.gamesaggregator.features.duokai.models.MultiplePackageAppData;
import com.ellano.gamesaggregator.features.duokai.models.PackageAppData;
import com.ellano.gamesaggregator.network.NetHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 多开主页的逻辑：从多开引擎读取已添加的分身（用户 0 为 PackageAppData，其余为
 * MultiplePackageAppData）交给界面；添加、删除、启动分身；为分身添加或移除桌面快捷方式
 * （快捷方式打开 ShortCutActivity）。
 */
public class HomePresenterImpl implements HomeContract.HomePresenter {

    /**
     * Extra keys under which shortcutIntent stores the user id and the launch intent as a URI
     * string.
     */
    private static final String EXTRA_USER_ID = "_VA_|_user_id_";
    private static final String EXTRA_URI = "_VA_|_uri_";
    /**
     * Launcher broadcasts, used only when ShortcutManager pinning isn't available.
     */
    private static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
    private static final String ACTION_UNINSTALL_SHORTCUT = "com.android.launcher.action.UNINSTALL_SHORTCUT";

    private final HomeContract.HomeView mView;
    private final Activity mActivity;
    private final LoadingWindow mLoadingWindow = new LoadingWindow();

    public HomePresenterImpl(HomeContract.HomeView view) {
        this(view, view.getActivity());
    }

    public HomePresenterImpl(HomeContract.HomeView view, Activity activity) {
        mView = view;
        mActivity = activity;
        // The engine starts before the view receives this presenter.
        VirtualCore.get().startup(mActivity);
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        dataChanged();
    }

    @Override
    public void dataChanged() {
        mView.showLoading();
        VUiKit.defer().when(new Callable<List<AppData>>() {
            @Override
            public List<AppData> call() {
                // Makes one entry for each package and installed user. A package installed for
                // users 0, 1 and 2 yields its shared PackageAppData, then MultiplePackageAppData
                // with ids 1 and 2.
                List<AppData> list = new ArrayList<>();
                for (InstalledAppInfo info : VirtualCore.get().getInstalledApps()) {
                    PackageAppData data = PackageAppDataStorage.get().acquire(info.packageName);
                    for (int userId : info.getInstalledUsers()) {
                        list.add(userId == 0 ? data : new MultiplePackageAppData(data, userId));
                    }
                }
                return list;
            }
        }).done(new VUiKit.DoneCallback<List<AppData>>() {
            @Override
            public void onDone(List<AppData> result) {
                // A finishing or destroyed activity gets no callback.
                if (isViewAlive()) {
                    mView.loadFinish(result);
                }
            }
        }).fail(new VUiKit.FailCallback() {
            @Override
            public void onFail(Throwable err) {
                if (isViewAlive()) {
                    mView.loadError(err);
                }
            }
        });
    }

    /**
     * 该应用还没有第一份分身时添加第一份，否则添加一份额外分身（引擎给出下一个用户 id）。
     * 添加期间格子显示为正在添加。
     */
    @Override
    public void addApp(final AppInfoLite info) {
        // The cached shared instance, so fastOpen set here applies to every clone of the package.
        final PackageAppData data = PackageAppDataStorage.get().acquire(info.packageName);
        data.fastOpen = info.fastOpen;
        final AppData model;
        // If user 0 already has the app, the new cell is an extra clone with a placeholder id of
        // -1. Otherwise the shared first clone itself is marked as loading.
        if (VirtualCore.get().isAppInstalledAsUser(0, info.packageName)) {
            MultiplePackageAppData multiple = new MultiplePackageAppData(data, -1);
            multiple.isLoading = true;
            model = multiple;
        } else {
            data.isLoading = true;
            model = data;
        }
        // The cell appears before installing starts, and launchApp ignores it until isLoading
        // clears.
        mView.addAppToLauncher(model);
        VUiKit.defer().when(new Callable<Integer>() {
            @Override
            public Integer call() {
                return VirtualCore.get().installPackage(info.packageName, info.path);
            }
        }).done(new VUiKit.DoneCallback<Integer>() {
            @Override
            public void onDone(Integer userId) {
                // Model state is updated even when the view is gone, since the shared
                // PackageAppData outlives this screen.
                if (model instanceof MultiplePackageAppData) {
                    ((MultiplePackageAppData) model).isLoading = false;
                    ((MultiplePackageAppData) model).userId = userId;
                } else {
                    data.isLoading = false;
                }
                if (!isViewAlive()) {
                    return;
                }
                // A negative id means the install failed: the pending cell is removed and a toast
                // names the app.
                if (userId < 0) {
                    mView.removeAppToLauncher(model);
                    ToastUtil.showAppToast(mActivity, mActivity.getString(R.string.duokai_add_failed, data.name));
                } else {
                    mView.refreshLauncherItem(model);
                }
            }
        });
    }

    @Override
    public void deleteApp(AppData data) {
        if (data.getPackageName() == null) {
            return;
        }
        // The cell is removed only when the engine reports success; otherwise nothing changes and
        // no message is shown.
        if (VirtualCore.get().uninstallPackageAsUser(data.getPackageName(), data.getUserId())) {
            mView.removeAppToLauncher(data);
        }
    }

    /**
     * 启动分身：能显示悬浮窗时由启动中间页（LoadingWindow）显示并启动，否则直接启动。
     */
    @Override
    public void launchApp(AppData data) {
        String packageName = data.getPackageName();
        if (packageName == null || data.isLoading()) {
            return;
        }
        int userId = data.getUserId();
        // A null intent means the app can't be launched for this user; the user gets a toast and
        // NetHelper isn't called.
        Intent intent = VirtualCore.get().getLaunchIntent(packageName, userId);
        if (intent == null) {
            ToastUtil.showAppToast(mActivity, mActivity.getString(R.string.duokai_launch_failed, data.getName()));
            return;
        }
        NetHelper.OpenCountAddCount(packageName);
        // With overlay permission, LoadingWindow gets the package and user id and the intent above
        // isn't used. Without it, the intent is started directly for the user.
        if (canDrawOverlays()) {
            mLoadingWindow.showPopupWindow(mActivity, packageName, userId, true);
        } else {
            VActivityManager.get().startActivity(intent, userId);
        }
    }

    @Override
    public void createShortcut(AppData data) {
        String packageName = data.getPackageName();
        // Refuses when the engine no longer has the app for this clone's user.
        if (packageName == null || !VirtualCore.get().isAppInstalledAsUser(data.getUserId(), packageName)) {
            ToastUtil.showAppToast(mActivity, mActivity.getString(R.string.duokai_shortcut_failed, data.getName()));
            return;
        }
        Intent shortcutIntent = shortcutIntent(data);
        if (shortcutIntent == null) {
            ToastUtil.showAppToast(mActivity, mActivity.getString(R.string.duokai_shortcut_failed, data.getName()));
            return;
        }
        String label = shortcutLabel(data);
        Bitmap icon = toBitmap(data.getIcon());
        if (Build.VERSION.SDK_INT >= 26) {
            ShortcutManager manager = mActivity.getSystemService(ShortcutManager.class);
            if (manager != null && manager.isRequestPinShortcutSupported()) {
                String id = shortcutId(data);
                // Re-enables an id that removeShortcut disabled, so a removed shortcut can be
                // pinned again.
                manager.enableShortcuts(Collections.singletonList(id));
                ShortcutInfo info = new ShortcutInfo.Builder(mActivity, id)
                        .setShortLabel(label)
                        .setIcon(Icon.createWithBitmap(icon))
                        .setIntent(shortcutIntent)
                        .build();
                // The null callback means no notice of whether the launcher accepted the pin.
                manager.requestPinShortcut(info, null);
                return;
            }
        }
        Intent install = new Intent(ACTION_INSTALL_SHORTCUT);
        install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        install.putExtra(Intent.EXTRA_SHORTCUT_NAME, label);
        install.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
        install.putExtra("duplicate", false);
        mActivity.sendBroadcast(install);
    }

    /**
     * 固定的快捷方式无法由应用删除，Android 8.0 起将其停用（点按时提示已删除）。
     */
    @Override
    public void removeShortcut(AppData data) {
        if (data.getPackageName() == null) {
            return;
        }
        // On API 26 and later, with a manager, the shortcut is only disabled and the method
        // returns. The broadcast below runs only on older releases or when there is no manager.
        if (Build.VERSION.SDK_INT >= 26) {
            ShortcutManager manager = mActivity.getSystemService(ShortcutManager.class);
            if (manager != null) {
                manager.disableShortcuts(Collections.singletonList(shortcutId(data)),
                        mActivity.getString(R.string.duokai_shortcut_removed));
                return;
            }
        }
        // Built by the same helpers as in createShortcut, so the broadcast describes the same
        // intent and name.
        Intent shortcutIntent = shortcutIntent(data);
        if (shortcutIntent == null) {
            return;
        }
        Intent uninstall = new Intent(ACTION_UNINSTALL_SHORTCUT);
        uninstall.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        uninstall.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutLabel(data));
        mActivity.sendBroadcast(uninstall);
    }

    /**
     * 快捷方式打开 ShortCutActivity，带上分身的用户 id 和应用的启动 Intent。
     */
    private Intent shortcutIntent(AppData data) {
        // Uses the engine's unhooked package manager; null when the package has no launcher
        // activity.
        Intent target = VirtualCore.get().getUnHookPackageManager().getLaunchIntentForPackage(data.getPackageName());
        if (target == null) {
            return null;
        }
        target.setPackage(data.getPackageName());
        Intent intent = new Intent(mActivity, ShortCutActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.putExtra(EXTRA_USER_ID, data.getUserId());
        intent.putExtra(EXTRA_URI, target.toUri(0));
        return intent;
    }

    private String shortcutLabel(AppData data) {
        return data.getUserId() > 0
                ? mActivity.getString(R.string.duokai_copy_name, data.getName(), data.getUserId() + 1)
                : data.getName();
    }

    private static String shortcutId(AppData data) {
        // Unique per package and user, so each clone has its own shortcut, and removeShortcut
        // finds the id that createShortcut used.
        return "va_" + data.getPackageName() + "_" + data.getUserId();
    }

    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            drawable = mActivity.getPackageManager().getDefaultActivityIcon();
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size use the system app icon size for that side.
        int size = mActivity.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : size;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : size;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 启动中间页是系统悬浮窗，需要悬浮窗权限。
     */
    private boolean canDrawOverlays() {
        // From API 23 overlay permission is a special setting read with Settings.canDrawOverlays;
        // earlier releases check the manifest permission.
        if (Build.VERSION.SDK_INT >= 23) {
            return Settings.canDrawOverlays(mActivity);
        }
        return mActivity.checkCallingOrSelfPermission(Manifest.permission.SYSTEM_ALERT_WINDOW)
                == PackageManager.PERMISSION_GRANTED;
    }

    private boolean isViewAlive() {
        if (mActivity.isFinishing()) {
            return false;
        }
        // isDestroyed exists only from API 17, so older releases rely on isFinishing alone.
        return Build.VERSION.SDK_INT < 17 || !mActivity.isDestroyed();
    }
}
