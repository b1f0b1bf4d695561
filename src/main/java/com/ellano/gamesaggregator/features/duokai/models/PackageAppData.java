/*
 * Stands for user 0 of an app and is the object that PackageAppDataStorage caches per package. The
 * grid, the presenter and every MultiplePackageAppData of that package share this one instance, so
 * its isLoading and fastOpen are seen by all of them.
 */
package com.ellano.gamesaggregator.features.duokai.models;

import android.graphics.drawable.Drawable;

/**
 * 一个应用的第一份分身（用户 0），同时持有该应用的名称和图标供它的额外分身使用。
 */
public class PackageAppData implements AppData {

    public String packageName;
    public String name;
    public Drawable icon;
    /** 为 true 时启动前不做预处理（preOpt）。 */
    public boolean fastOpen;
    public boolean isLoading;

    public PackageAppData(String packageName, String name, Drawable icon) {
        this.packageName = packageName;
        this.name = name;
        this.icon = icon;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Drawable getIcon() {
        return icon;
    }

    @Override
    public int getUserId() {
        // Fixed at 0, because this class only stands for the first clone.
        return 0;
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public boolean equals(Object o) {
        // Only the package name counts; name, icon and flags are ignored, and a
        // MultiplePackageAppData is never equal to it.
        return o instanceof PackageAppData && packageName.equals(((PackageAppData) o).packageName);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }

    @Override
    public String toString() {
        return "PackageAppData{packageName=" + packageName + ", name=" + name + ", loading=" + isLoading + "}";
    }
}
