/*
 * Holds app-wide settings and local storage paths. First use of the class runs the static block,
 * which points SPUtils at the "config" file, takes the application context and creates the avatar,
 * thumbnail and image folders under external storage. It then stores their paths in final fields.
 * Each getter supplies its own default when its key has never been written.
 */
package com.ellano.gamesaggregator.utils;

import android.content.Context;
import android.os.Environment;

import com.belrovio.utils.SPUtils;
import com.ellano.gamesaggregator.app.YgApplication;

import java.io.File;

public class Configure {
    private static final String FILE_NAME = "config";
    private static final Context context;

    static {
        SPUtils.setFileName(FILE_NAME);
        // The context is captured once, at class initialization, so YgApplication must already be
        // able to supply it when Configure is first touched.
        context = YgApplication.getAppContext();

        // Avatar Path Initialize
        File AvatarDir = new File(Environment.getExternalStorageDirectory(), ".yg/avatar");
        if (!AvatarDir.exists()) {
            AvatarDir.mkdirs();
        }
        // These final fields are declared further down but may be assigned here; AVATAR_FILE_NAME
        // is a compile-time constant, so the qualified reference reads "avatar.png" before its
        // declaration.
        AvatarPath = (new File(AvatarDir, Configure.AVATAR_FILE_NAME)).getPath();
        CameraSavePath = (new File(AvatarDir, "camera.png")).getPath();

        File ThumbnailDir = new File(Environment.getExternalStorageDirectory(), ".yg/thumbnail");
        if (!ThumbnailDir.exists()) {
            ThumbnailDir.mkdirs();
        }
        ThumbDir = ThumbnailDir.getPath();

        File ImgsDir = new File(Environment.getExternalStorageDirectory(), ".yg/imgs");
        if (!ImgsDir.exists()) {
            ImgsDir.mkdirs();
        }
        Imgs = ImgsDir.getPath();
    }

    public static void setFirstStartup(Boolean firstStartup) {
        SPUtils.put(context, "firstStartup", firstStartup);
    }

    public static boolean isFirstStartup() {
        // Defaults to true, so a fresh install reports a first startup until
        // setFirstStartup(false) is stored.
        return (Boolean) SPUtils.get(context, "firstStartup", true);
    }

    public static void setSyncAllLocal(Boolean Sync) {
        SPUtils.put(context, "syncAllLocal", Sync);
    }

    public static boolean isSyncAllLocal() {
        return (Boolean) SPUtils.get(context, "syncAllLocal", false);
    }

    public static final String AVATAR_FILE_NAME = "avatar.png";
    public static final String AvatarPath;
    public static final String CameraSavePath;

    // ThumbDir
    public static final String ThumbDir;

    public static final String Imgs;

    public static void setNeedDeviceLogin(Boolean IsNeedDeviceLogin) {
        SPUtils.put(context, "isNeedDeviceLogin", IsNeedDeviceLogin);
    }

    public static boolean isNeedDeviceLogin() {
        return (Boolean) SPUtils.get(context, "isNeedDeviceLogin", true);
    }

}
