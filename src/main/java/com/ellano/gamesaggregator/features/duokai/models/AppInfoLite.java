/*
 * Carries one chosen app from the add-app screen as a Parcelable. writeToParcel writes the package
 * name, the path and then the flag, and the Parcel constructor reads them back in that same order,
 * so a new field must be added at the same place in both. The flag travels as a single byte, 1 for
 * true and 0 for false.
 */
package com.ellano.gamesaggregator.features.duokai.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选中要多开的应用：包名、安装包路径、是否跳过启动前的预处理。
 * 添加应用页通过 "va.extra.APP_INFO_LIST" 以 ArrayList 返回给主页。
 */
public class AppInfoLite implements Parcelable {

    public String packageName;
    public String path;
    public boolean fastOpen;

    public AppInfoLite(String packageName, String path, boolean fastOpen) {
        this.packageName = packageName;
        this.path = path;
        this.fastOpen = fastOpen;
    }

    protected AppInfoLite(Parcel in) {
        this.packageName = in.readString();
        this.path = in.readString();
        // Any nonzero byte reads as true.
        this.fastOpen = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.packageName);
        dest.writeString(this.path);
        dest.writeByte(this.fastOpen ? (byte) 1 : (byte) 0);
    }

    public static final Creator<AppInfoLite> CREATOR = new Creator<AppInfoLite>() {
        @Override
        public AppInfoLite createFromParcel(Parcel source) {
            return new AppInfoLite(source);
        }

        @Override
        public AppInfoLite[] newArray(int size) {
            return new AppInfoLite[size];
        }
    };
}
