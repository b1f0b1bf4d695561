/*
 * Reports per-app counter events to the server. Each public method passes NetHelper.AddCount the
 * app id and an action code taken from a Type constant's ordinal. Logging happens only in the
 * onData callback, through TRACE.
 */
package com.ellano.gamesaggregator.utils;

import android.util.Log;

import com.ellano.gamesaggregator.beans.StatusInfo;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;

public class StatisticsUtil {
    /**
     * The server receives each constant's ordinal, from unknow 0 through cancel_zan 6, so
     * reordering or inserting constants changes the codes sent.
     */
    public enum Type {
        unknow,
        install,
        uninstall,
        click,
        download,
        zan,
        cancel_zan
    }

    /**
     * All statistics logs share one debug tag so they can be filtered together.
     */
    private static void TRACE(String content) {
        Log.d("统计", content);
    }

    //==============================================================================================
    /**
     * 增加指定应用安装数量
     */
    public static void ascendingInstallCount(final int appid) {
        // Sends code 1 (install); appid is final so the callback can log it.
        NetHelper.AddCount(appid, Type.install.ordinal(), new IResponse<StatusInfo>() {
            @Override
            public void onData(StatusInfo data) {
                TRACE("增加安装数：id=" + appid);
            }
        });
    }


    /**
     * 减少指定应用安装数量
     */
    public static void reduceInstallCount(final int appid) {
        // Sends code 2 (uninstall).
        NetHelper.AddCount(appid, Type.uninstall.ordinal(), new IResponse<StatusInfo>() {
            @Override
            public void onData(StatusInfo data) {
                TRACE("减少安装数：id=" + appid);
            }
        });
    }

    /**
     * 增加应用有效点击次数
     */
    public static void ascendingClickCount(final int appid) {
        // Sends code 3 (click).
        NetHelper.AddCount(appid, Type.click.ordinal(), new IResponse<StatusInfo>() {
            @Override
            public void onData(StatusInfo data) {
                TRACE("增加点击数：id=" + appid);
            }
        });
    }

    /**
     * 增加应用下载次数
     */
    public static void ascendingDownloadCount(final int appid) {
        // Sends code 4 (download).
        NetHelper.AddCount(appid, Type.download.ordinal(), new IResponse<StatusInfo>() {
            @Override
            public void onData(StatusInfo data) {
                TRACE("增加下载数：id=" + appid);
            }
        });
    }

    /**
     * 增加应用有效点赞次数
     */
    public static void ascendingZanCount(final int appid) {
        // Sends code 5 (zan).
        NetHelper.AddCount(appid, Type.zan.ordinal(), new IResponse<StatusInfo>() {
            @Override
            public void onData(StatusInfo data) {
                TRACE("增加点赞数：id=" + appid);
            }
        });
    }

    //==============================================================================================

    /**
     * 减少应用有效点赞次数
     */
    public static void reduceZanCount(final int appid) {
        // Sends code 6 (cancel_zan), the counterpart of ascendingZanCount.
        NetHelper.AddCount(appid, Type.cancel_zan.ordinal(), new IResponse<StatusInfo>() {
            @Override
            public void onData(StatusInfo data) {
                TRACE("减少点赞数：id=" + appid);
            }
        });
    }
}
