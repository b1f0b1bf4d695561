/* Plain stand-in for VirtualApp's engine (not served by any registry; the engine that runs cloned apps is not rebuilt):
 * it keeps the installed clones (package name, apk path, user ids per package) in the app's SharedPreferences,
 * answers what the app asks about them, announces installs and uninstalls with the engine's broadcasts, and a
 * launch starts the real app's launch intent (an extra copy too: there is no second instance). */
package com.lody.virtual.client.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.RemoteException;

import com.lody.virtual.client.ipc.VActivityManager;
import com.lody.virtual.remote.InstalledAppInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The engine's entry point. startup(context) must run (in the Application) before any other
 * call; it keeps the application context.
 */
public final class VirtualCore {

    public static final String ACTION_PACKAGE_ADDED = "virtual.android.intent.action.PACKAGE_ADDED";
    public static final String ACTION_PACKAGE_REMOVED = "virtual.android.intent.action.PACKAGE_REMOVED";
    /** The user id of the copy a broadcast is about. */
    public static final String EXTRA_USER_ID = "_VA_|_user_id_";

    private static final String PREFS_NAME = "va_installed_apps";
    private static final String KEY_APPS = "apps";

    private static final VirtualCore sCore = new VirtualCore();

    private Context context;

    /**
     * Told when an app started through the engine has opened.
     */
    public abstract static class UiCallback {
        public abstract void onAppOpened(String packageName, int userId) throws RemoteException;
    }

    private VirtualCore() {
    }

    public static VirtualCore get() {
        return sCore;
    }

    public synchronized void startup(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized Context getContext() {
        if (context == null) {
            throw new IllegalStateException("VirtualCore.startup(context) has not been called");
        }
        return context;
    }

    /**
     * The device's own package manager (the engine hooks nothing here).
     */
    public PackageManager getUnHookPackageManager() {
        return getContext().getPackageManager();
    }

    public synchronized List<InstalledAppInfo> getInstalledApps() {
        List<InstalledAppInfo> apps = new ArrayList<>();
        JSONArray array = readApps();
        for (int i = 0; i < array.length(); i++) {
            apps.add(toInfo(array.optJSONObject(i)));
        }
        return apps;
    }

    /**
     * The record of an installed package, or null when the engine does not hold it.
     */
    public synchronized InstalledAppInfo getInstalledAppInfo(String packageName) {
        JSONArray array = readApps();
        int index = indexOf(array, packageName);
        return index < 0 ? null : toInfo(array.optJSONObject(index));
    }

    public boolean isAppInstalledAsUser(int userId, String packageName) {
        InstalledAppInfo info = getInstalledAppInfo(packageName);
        return info != null && info.isInstalledAsUser(userId);
    }

    /**
     * Installs one more copy of a package that is installed on the device. The copy gets the
     * smallest user id the package does not use yet (0 for the first copy).
     *
     * @return the new copy's user id, or -1 when the package is not installed on the device
     */
    public int installPackage(String packageName, String apkPath) {
        String path;
        try {
            path = getUnHookPackageManager().getApplicationInfo(packageName, 0).sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
        if (apkPath != null) {
            path = apkPath;
        }
        int userId;
        synchronized (this) {
            JSONArray array = readApps();
            int index = indexOf(array, packageName);
            JSONObject app = index < 0 ? new JSONObject() : array.optJSONObject(index);
            JSONArray users = app.optJSONArray("users");
            List<Integer> ids = new ArrayList<>();
            for (int i = 0; users != null && i < users.length(); i++) {
                ids.add(users.optInt(i));
            }
            userId = 0;
            while (ids.contains(userId)) {
                userId++;
            }
            ids.add(userId);
            int[] sorted = toSortedArray(ids);
            try {
                app.put("pkg", packageName);
                app.put("path", path);
                JSONArray newUsers = new JSONArray();
                for (int id : sorted) {
                    newUsers.put(id);
                }
                app.put("users", newUsers);
                if (index < 0) {
                    array.put(app);
                } else {
                    array.put(index, app);
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            writeApps(array);
        }
        sendPackageBroadcast(ACTION_PACKAGE_ADDED, packageName, userId);
        return userId;
    }

    /**
     * Removes one copy; the package leaves the engine with its last copy.
     *
     * @return false when that copy was not installed
     */
    public boolean uninstallPackageAsUser(String packageName, int userId) {
        synchronized (this) {
            JSONArray array = readApps();
            int index = indexOf(array, packageName);
            if (index < 0) {
                return false;
            }
            JSONObject app = array.optJSONObject(index);
            JSONArray users = app.optJSONArray("users");
            JSONArray left = new JSONArray();
            boolean found = false;
            for (int i = 0; users != null && i < users.length(); i++) {
                if (users.optInt(i) == userId) {
                    found = true;
                } else {
                    left.put(users.optInt(i));
                }
            }
            if (!found) {
                return false;
            }
            if (left.length() == 0) {
                JSONArray rest = new JSONArray();
                for (int i = 0; i < array.length(); i++) {
                    if (i != index) {
                        rest.put(array.optJSONObject(i));
                    }
                }
                array = rest;
            } else {
                try {
                    app.put("users", left);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            writeApps(array);
        }
        VActivityManager.get().killAppByPkg(packageName, userId);
        sendPackageBroadcast(ACTION_PACKAGE_REMOVED, packageName, userId);
        return true;
    }

    /**
     * True when the engine holds the package and the device can still start it.
     */
    public boolean isPackageLaunchable(String packageName) {
        return getInstalledAppInfo(packageName) != null
                && getUnHookPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    /**
     * The intent that starts the given copy, or null when that copy is not installed or the app
     * has no launcher activity.
     */
    public Intent getLaunchIntent(String packageName, int userId) {
        if (!isAppInstalledAsUser(userId, packageName)) {
            return null;
        }
        Intent intent = getUnHookPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.setPackage(packageName);
        }
        return intent;
    }

    public boolean isAppRunning(String packageName, int userId) {
        return VActivityManager.get().isAppRunning(packageName, userId);
    }

    /**
     * The callback is told when the app this intent starts has opened.
     */
    public void setUiCallback(Intent intent, UiCallback callback) {
        if (intent != null) {
            VActivityManager.get().putUiCallback(intent, callback);
        }
    }

    /**
     * Prepares a package's code before its first start. The stand-in has no code to prepare; it
     * checks that the package is installed and its APK is still there.
     */
    public void preOpt(String packageName) throws IOException {
        InstalledAppInfo info = getInstalledAppInfo(packageName);
        if (info == null) {
            throw new IOException(packageName + " is not installed");
        }
        if (info.apkPath == null || !new File(info.apkPath).exists()) {
            throw new IOException("APK of " + packageName + " not found: " + info.apkPath);
        }
    }

    private void sendPackageBroadcast(String action, String packageName, int userId) {
        Context ctx = getContext();
        Intent intent = new Intent(action, Uri.fromParts("package", packageName, null));
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.setPackage(ctx.getPackageName());
        ctx.sendBroadcast(intent);
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private JSONArray readApps() {
        String json = prefs().getString(KEY_APPS, null);
        if (json != null) {
            try {
                return new JSONArray(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONArray();
    }

    private void writeApps(JSONArray array) {
        prefs().edit().putString(KEY_APPS, array.toString()).commit();
    }

    private static int indexOf(JSONArray array, String packageName) {
        for (int i = 0; i < array.length(); i++) {
            JSONObject app = array.optJSONObject(i);
            if (app != null && packageName != null && packageName.equals(app.optString("pkg"))) {
                return i;
            }
        }
        return -1;
    }

    private static InstalledAppInfo toInfo(JSONObject app) {
        JSONArray users = app.optJSONArray("users");
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; users != null && i < users.length(); i++) {
            ids.add(users.optInt(i));
        }
        return new InstalledAppInfo(app.optString("pkg"), app.optString("path", null), toSortedArray(ids));
    }

    private static int[] toSortedArray(List<Integer> ids) {
        int[] array = new int[ids.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = ids.get(i);
        }
        Arrays.sort(array);
        return array;
    }
}
