/*
 * Forwards debug, info and error messages to android.util.Log under a given tag, or under the
 * fixed default tag for the one-argument error call.
 */
package com.belrovio.utils;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log; messages without a tag go under "LogUtil".
 */
public class LogUtil {

    private static final String DEFAULT_TAG = "LogUtil";

    public static void d(String tag, String msg) {
        // String.valueOf passes a null message on as the text "null".
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(DEFAULT_TAG, String.valueOf(msg));
    }
}
