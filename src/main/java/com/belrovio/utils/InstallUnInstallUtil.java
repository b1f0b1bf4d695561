package com.belrovio.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Installs apk files through the system package installer.
 */
public class InstallUnInstallUtil {

    public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /**
     * Opens the system installer for the apk at path. Returns false when no file is there.
     */
    public static boolean normalInstall(Context context, String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), APK_MIME_TYPE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
