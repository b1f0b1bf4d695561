/*
 * Base UI reporter for request states. The loading methods do nothing here, and each outcome
 * method first calls closeLoading with an empty message, so a subclass that overrides closeLoading
 * hides its loader for every result.
 */
package com.ellano.gamesaggregator.network;

import android.content.Context;

import com.belrovio.utils.ToastUtil;
import com.ellano.gamesaggregator.app.YgApplication;
import com.ellano.gamesaggregator.database.bean.User;

public class UiNetwork {
    protected Context context;

    public UiNetwork(Context context) {
        this.context = context;
    }

    public void showLoading() {
    }

    public void closeLoading(String message) {
    }

    public void showNormal() {
        closeLoading("");
    }

    public void showNetError() {
        closeLoading("");
        ToastUtil.showAppToast(YgApplication.getAppContext(), "网络异常");
    }

    public void showEmpty() {
        closeLoading("");
    }

    public void showTokenError(String message) {
        closeLoading("");
        // The login toast is skipped when the user is of the device type.
        if (User.getInstance().getType() != User.Type.device.ordinal()) {
            ToastUtil.showAppToast(context.getApplicationContext(), "请登录");
        }
    }

    public void showOtherError(int error, String message) {
        closeLoading("");
        // Shows the server's message as given.
        ToastUtil.showAppToast(YgApplication.getAppContext(), message);
    }
}
