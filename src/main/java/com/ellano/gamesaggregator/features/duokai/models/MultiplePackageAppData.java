/*
 * Adds a user id and a loading flag of its own to the shared PackageAppData of an app. Package,
 * name and icon are read through that object, so a change there shows on every extra clone of the
 * app. The presenter creates it with user id -1 while the clone is being added and sets the real
 * id when the engine answers.
 */
package com.ellano.gamesaggregator.features.duokai.models;

import android.graphics.drawable.Drawable;

/**
 * 一个应用的额外分身（用户 id 从 1 起），名称和图标取自该应用的 PackageAppData。
 */
public class MultiplePackageAppData implements AppData {

    public final PackageAppData appData;
    /** 添加完成前为 -1。 */
    public int userId;
    public boolean isLoading;

    public MultiplePackageAppData(PackageAppData appData, int userId) {
        this.appData = appData;
        this.userId = userId;
    }

    @Override
    public String getPackageName() {
        return appData.packageName;
    }

    @Override
    public String getName() {
        return appData.name;
    }

    @Override
    public Drawable getIcon() {
        return appData.icon;
    }

    @Override
    public int getUserId() {
        return userId;
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MultiplePackageAppData)) {
            return false;
        }
        MultiplePackageAppData other = (MultiplePackageAppData) o;
        // Equal only for the same package and the same non-negative user id. Two entries still at
        // -1 never equal each other, so the adapter can hold several pending additions of one app.
        // The this == o check above still lets an entry match itself.
        return userId >= 0 && userId == other.userId && getPackageName().equals(other.getPackageName());
    }

    @Override
    public int hashCode() {
        return getPackageName().hashCode() * 31 + userId;
    }

    @Override
    public String toString() {
        return "MultiplePackageAppData{packageName=" + getPackageName() + ", userId=" + userId
                + ", loading=" + isLoading + "}";
    }
}
