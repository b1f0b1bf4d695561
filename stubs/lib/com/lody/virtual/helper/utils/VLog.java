/* Plain stand-in for VirtualApp's engine (not served by any registry; the engine that runs cloned apps is not rebuilt):
 * its log helper, writing to android.util.Log. */
package com.lody.virtual.helper.utils;

import android.util.Log;

/**
 * Log helper of the engine; the message is a format string when arguments follow it.
 */
public class VLog {

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, args.length == 0 ? msg : String.format(msg, args));
    }
}
