/*
 * Holds app settings in a shared-preferences file named config, plus the storage paths for avatar
 * and thumbnail images. Loading the class sets the preferences file name, captures the application
 * context and creates the .yg/avatar and .yg/thumbnail folders on external storage, so the class
 * should first be used after the application's onCreate.
 */
package com.ellano.gamesaggregator.app;

import android.content.Context;
import android.os.Environment;

import com.belrovio.utils.SPUtils;

import java.io.File;

public class Configure {
    private static final String FILE_NAME = "config";

    static {
        // Runs before any getter or setter, so every key below is read from and written to the
        // config file.
        SPUtils.setFileName(FILE_NAME);
    }

    public static final String ThumbDir; // 缩略图目录

    /**
     * Captured once at class load. YgApplication.onCreate must have run first, or this stays null.
     */
    private static final Context context = YgApplication.getAppContext();

    // header
    public static final String AVATAR_FILE_NAME = "avatar.png";
    public static final String CameraSavePath;
    public static final String AvatarPath;

    public static void setFirstStartup(Boolean is) {
        SPUtils.put(context,"firstStartup",is);
    }
    public static boolean isFirstStartup() {
        // Defaults to true, so a fresh install counts as a first startup until false is stored.
        return (boolean) SPUtils.get(context, "firstStartup", true);
    }

    public static void setSyncAllLocal(Boolean is) {
        SPUtils.put(context,"syncAllLocal",is);
    }
    public static boolean isSyncAllLocal() {
        return (boolean) SPUtils.get(context, "syncAllLocal", false);
    }

    public static void setNeedDeviceLogin(Boolean is) {
        SPUtils.put(context,"isNeedDeviceLogin",is);
    }
    public static boolean isNeedDeviceLogin() {
        // The key is isNeedDeviceLogin, and it defaults to true until something stores false.
        return (boolean) SPUtils.get(context, "isNeedDeviceLogin", true);
    }

    static {
        // 头像
        File avatarDir = new File(Environment.getExternalStorageDirectory(), ".yg/avatar");
        if (!avatarDir.exists()) {
            // mkdirs also creates the parent .yg folder when it is missing.
            avatarDir.mkdirs();
        }
        File fileAvatar = new File(avatarDir, Configure.AVATAR_FILE_NAME);
        AvatarPath = fileAvatar.getPath();
        File fileCamera = new File(avatarDir, "camera.png");
        CameraSavePath = fileCamera.getPath();


        // 缩略图
        File thumb = new File(Environment.getExternalStorageDirectory(), ".yg/thumbnail");
        if (!thumb.exists()) {
            thumb.mkdirs();
        }
        ThumbDir = thumb.getPath();
    }
}
