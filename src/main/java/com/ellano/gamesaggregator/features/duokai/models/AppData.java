/*
 * Getter-only view of one grid cell, so the adapter and presenter can handle every kind of clone
 * the same way.
 */
package com.ellano.gamesaggregator.features.duokai.models;

import android.graphics.drawable.Drawable;

/**
 * 多开桌面上的一个应用格子：一个分身应用（第一份或额外的一份）。
 */
public interface AppData {

    String getPackageName();

    /**
     * 应用名称；读不到应用信息时为包名。
     */
    String getName();

    Drawable getIcon();

    /**
     * 分身的用户 id：0 为第一份，1 起为额外的分身。
     */
    int getUserId();

    /**
     * 正在添加中（尚不能启动）。
     */
    boolean isLoading();
}
