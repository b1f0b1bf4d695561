package com.belrovio.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts. showAppToast reuses one app-wide toast, so a new message replaces the one on
 * screen instead of queueing behind it; showToast shows a fresh toast in the given context.
 */
public class ToastUtil {

    private static Toast sAppToast;

    public static void showAppToast(Context context, String message) {
        if (sAppToast != null) {
            sAppToast.cancel();
        }
        Context app = context.getApplicationContext();
        sAppToast = Toast.makeText(app != null ? app : context, message, Toast.LENGTH_SHORT);
        sAppToast.show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
