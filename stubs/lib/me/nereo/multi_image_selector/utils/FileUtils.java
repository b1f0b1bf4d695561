/* Stand-in for the multi-image-selector library (me.nereo.multi_image_selector, not served by
 * any registry): working replacement written from this app's callers. */
package me.nereo.multi_image_selector.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files for camera shots.
 */
public class FileUtils {

    /**
     * Creates an empty .jpg file for the camera to write its photo to: in the shared DCIM/Camera
     * folder when external storage is mounted (a camera app can write there), else in the app's
     * cache folder.
     */
    public static File createTmpFile(Context context) throws IOException {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
            if (!dir.exists() && !dir.mkdirs()) {
                dir = null;
            }
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return File.createTempFile("multi_image_" + time + "_", ".jpg", dir);
    }
}
