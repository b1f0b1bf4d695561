package com.belrovio.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Window measurements.
 */
public class SystemUtils {

    /**
     * The height the soft keyboard takes from the activity's window now: the window height less
     * the bottom of its visible frame; 0 with no keyboard up.
     */
    public static int getKeyboardHeight(Activity activity) {
        View root = activity.getWindow().getDecorView().getRootView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        return Math.max(0, root.getHeight() - visible.bottom);
    }
}
