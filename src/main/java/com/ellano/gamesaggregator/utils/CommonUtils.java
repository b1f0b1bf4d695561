/*
 * Shows the shared "no more" toast text through the application context, so callers need no
 * Context of their own.
 */
package com.ellano.gamesaggregator.utils;

import com.belrovio.utils.ToastUtil;
import com.ellano.gamesaggregator.app.YgApplication;

public class CommonUtils {
    public static void showNoMore() {
        ToastUtil.showAppToast(YgApplication.getAppContext(),"没有更多了");
    }
}
