/*
 * Keeps one PackageAppData per package for the whole process. The lock guards only map access, so
 * two threads may load the same package at once; the re-check inside the second lock keeps the
 * first stored instance, and all callers share one object. A failed lookup returns a new, uncached
 * object named after the package, with no icon.
 */
package com.ellano.gamesaggregator.features.duokai.repo;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lody.virtual.client.core.VirtualCore;
import com.ellano.gamesaggregator.features.duokai.models.PackageAppData;

import java.util.HashMap;
import java.util.Map;

/**
 * 每个多开应用一份 PackageAppData（名称、图标从系统的应用信息读取），读到后缓存，
 * 第一份分身和额外分身共用它。读不到应用信息时名称为包名，且不缓存，下次再读。
 */
public class PackageAppDataStorage {

    private static final PackageAppDataStorage STORAGE = new PackageAppDataStorage();

    /**
     * Keyed by package name; entries are never removed.
     */
    private final Map<String, PackageAppData> packageDataMap = new HashMap<>();

    public static PackageAppDataStorage get() {
        return STORAGE;
    }

    public PackageAppData acquire(String packageName) {
        synchronized (packageDataMap) {
            PackageAppData data = packageDataMap.get(packageName);
            if (data != null) {
                return data;
            }
        }
        // Label and icon load outside the lock, so a slow read doesn't block lookups of other
        // packages.
        PackageManager pm = VirtualCore.get().getUnHookPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            PackageAppData data = new PackageAppData(packageName, info.loadLabel(pm).toString(), info.loadIcon(pm));
            synchronized (packageDataMap) {
                PackageAppData cached = packageDataMap.get(packageName);
                if (cached != null) {
                    return cached;
                }
                packageDataMap.put(packageName, data);
            }
            return data;
        } catch (PackageManager.NameNotFoundException e) {
            // A new object on each call, so its flags are not shared with any other caller.
            return new PackageAppData(packageName, packageName, null);
        }
    }
}
