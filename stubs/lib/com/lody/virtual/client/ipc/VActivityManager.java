/* Plain stand-in for VirtualApp's engine (not served by any registry; the engine that runs cloned apps is not rebuilt):
 * its activity manager. Starting a clone starts the real app's launch intent on the device (no second instance
 * is made); "running" means started through the engine while this process lives. */
package com.lody.virtual.client.ipc;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.helper.utils.VLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Starts installed clones and remembers which ones it started.
 */
public class VActivityManager {

    public static final int START_SUCCESS = 0;
    public static final int START_FAILED = -1;

    private static final String TAG = "VActivityManager";
    private static final String EXTRA_UI_CALLBACK = "_VA_|_ui_callback_";
    private static final VActivityManager sInstance = new VActivityManager();

    private final Set<String> running = new HashSet<>();
    private final Map<String, VirtualCore.UiCallback> uiCallbacks = new HashMap<>();
    private int nextCallbackId;

    public static VActivityManager get() {
        return sInstance;
    }

    /**
     * Starts the activity of an installed clone for the given copy. Only packages installed in
     * the engine for that user are started.
     *
     * @return START_SUCCESS, or START_FAILED when the target is no installed clone or cannot start
     */
    public int startActivity(Intent intent, int userId) {
        VirtualCore.UiCallback callback = takeUiCallback(intent);
        ComponentName component = intent.getComponent();
        String packageName = intent.getPackage() != null ? intent.getPackage()
                : component != null ? component.getPackageName() : null;
        Context context = VirtualCore.get().getContext();
        if (packageName == null || packageName.equals(context.getPackageName())
                || (component != null && !component.getPackageName().equals(packageName))
                || !VirtualCore.get().isAppInstalledAsUser(userId, packageName)) {
            VLog.e(TAG, "not an installed clone: %s (user %d)", intent, userId);
            return START_FAILED;
        }
        Intent launch = new Intent(intent);
        launch.removeExtra(EXTRA_UI_CALLBACK);
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(launch);
        } catch (ActivityNotFoundException e) {
            VLog.e(TAG, "cannot start %s: %s", packageName, e.getMessage());
            return START_FAILED;
        }
        synchronized (this) {
            running.add(key(packageName, userId));
        }
        if (callback != null) {
            try {
                callback.onAppOpened(packageName, userId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return START_SUCCESS;
    }

    public synchronized boolean isAppRunning(String packageName, int userId) {
        return running.contains(key(packageName, userId));
    }

    /**
     * Forgets a copy that was started (it has been uninstalled).
     */
    public synchronized void killAppByPkg(String packageName, int userId) {
        running.remove(key(packageName, userId));
    }

    /**
     * Ties the callback to the intent; startActivity tells it when the app has opened.
     */
    public synchronized void putUiCallback(Intent intent, VirtualCore.UiCallback callback) {
        String id = String.valueOf(nextCallbackId++);
        uiCallbacks.put(id, callback);
        intent.putExtra(EXTRA_UI_CALLBACK, id);
    }

    private synchronized VirtualCore.UiCallback takeUiCallback(Intent intent) {
        String id = intent.getStringExtra(EXTRA_UI_CALLBACK);
        return id == null ? null : uiCallbacks.remove(id);
    }

    private static String key(String packageName, int userId) {
        return packageName + "/" + userId;
    }
}
