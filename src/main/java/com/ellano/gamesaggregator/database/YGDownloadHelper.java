/*
 * Adds download-queue behaviour on top of the download library's DownloadOpenHelper: it supplies
 * the queue's configuration, checks and prepares new ApkInfo downloads, and answers status
 * questions about a Game. A request flows from addDownload(context, apkInfo, listener) through URL
 * validation and duplicate detection, plus a confirmation dialog on a mobile network. It ends in
 * the overriding addDownload(InfoWrapper), which queues the entry and records statistics. Every
 * Game lookup uses Game.getDownfile as the key, the same URL that ApkInfo stores as its id.
 */
package com.ellano.gamesaggregator.database;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;

import com.belrovio.utils.AppUtil;
import com.belrovio.utils.ToastUtil;
import com.ellano.gamesaggregator.app.YgApplication;
import com.ellano.gamesaggregator.database.bean.ApkInfo;
import com.ellano.gamesaggregator.database.bean.Game;
import com.ellano.gamesaggregator.database.dao.YGDownloadDao;
import com.ellano.gamesaggregator.dialog.DialogHelper;
import com.ellano.gamesaggregator.network.NetHelper;
import com.ellano.gamesaggregator.utils.StatisticsUtil;

import java.io.File;

import lib.download.DownloadConfigure;
import lib.download.DownloadOpenHelper;
import lib.download.entity.DownloadController;
import lib.download.entity.InfoWrapper;
import lib.download.DownloadStatus;

public class YGDownloadHelper extends DownloadOpenHelper {

    public interface OnResultListener {
        void onSuccess();

        void onCancel();
    }


    public YGDownloadHelper(Context context) {
        super(context);
    }

    @Override
    public DownloadConfigure onConfigure() {
        // One download at a time, saved under the external-storage folder built in the static
        // block, with records persisted through the YGDownloadDao singleton.
        DownloadConfigure.Builder builder = new DownloadConfigure
                .Builder()
                .setMaxConcurrency(1)
                .setDownloadDir(DownLoadDir)
                .setDownloadDao(YGDownloadDao.getInstance());
        return builder.build();
    }

    @Override
    public void addDownload(InfoWrapper infoWrapper) {
        super.addDownload(infoWrapper);
        ApkInfo apkInfo = (ApkInfo) infoWrapper;
        if (apkInfo.getAttribute() != null) {
            StatisticsUtil.ascendingDownloadCount(apkInfo.getAttribute().getId());
            StatisticsUtil.ascendingClickCount(apkInfo.getAttribute().getId());
        }
    }

    /**
     * The listener is called only when a new download is queued or its dialog is declined. An
     * empty URL, a malformed URL, an already released download or a URL already in the queue all
     * return without calling it.
     */
    public void addDownload(final Context context, final ApkInfo apkInfo, final OnResultListener listener) {
        if (!TextUtils.isEmpty(apkInfo.getUrl())) {

            // A URL that fails Android's web URL pattern is reported with the attached game's id,
            // or 0 when there is none, and shown in a toast instead of being queued.
            if (!Patterns.WEB_URL.matcher(apkInfo.getUrl()).matches()) {
                int foreignId = 0;
                if (apkInfo.getForeignInfo() != null) foreignId = apkInfo.getForeignInfo().getId();
                NetHelper.reportAbnormal(apkInfo.getUrl(),
                        NetHelper.type.down_url, foreignId, null, null);
                ToastUtil.showAppToast(context, "包含非法下载链接 " + apkInfo.getUrl());
                return;
            }

            // 尚未下载完
            if (!apkInfo.checkStatus(DownloadStatus.RELEASE)) {

                // 是否重复添加
                DownloadController controller = getQueue().findByUrl(apkInfo.getUrl());
                // 重复添加
                if (controller != null) {

                    //设置继续下载

                    controller.setContinue();
                    Log.d("download", "下载队列中已经存在，不要重复添加 url=" + controller.getInfo().getUrl());


                    // 不重复添加
                } else {
                    // 真正的添加下载
                    final ApkInfo _info = (ApkInfo) apkInfo.clone();
                    // The file name is the last path segment of the URL: a URL ending in
                    // /apk/game.apk is saved as game.apk inside the configured download folder.
                    String filename = new File(apkInfo.getUrl()).getName();
                    String path = new File(getConfigure().getDownloadDir(), filename).getPath();   //下载后的存储路径
                    _info.setPath(path);

                    if (apkInfo.getApkName() != null) _info.setApkName(apkInfo.getApkName()); //包名
                    else _info.setApkName(filename); // 默认文件名

                    _info.setCreateTime(System.currentTimeMillis());
                    _info.refresh(apkInfo);
                    // On a mobile connection the download waits for the user's choice; the final
                    // variables captured by the click handlers let the dialog queue it or report
                    // cancel later.
                    if (AppUtil.isMobile(YgApplication.getAppContext())) {
                        // 目前处于非wif方式
                        DialogHelper.showYesNoDialog(context, "目前处于非WLAN网络，继续下载会产生大量流量，是否继续？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                addDownload(_info);
                                if (listener != null)
                                    listener.onSuccess();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null)
                                    listener.onCancel();
                            }
                        });
                    } else {
                        addDownload(_info);
                        if (listener != null)
                            listener.onSuccess();

                    }
                }
            }
        }
    }


    public void pauseDownload(Game game) {
        getQueue().setPause(game.getDownfile());
    }

    public void pauseDownload(String downloadUrl) {
        getQueue().setPause(downloadUrl);
    }

    public void resumeDownload(Game game) {
        getQueue().setResume(game.getDownfile());
    }


    public int getStatus(Game game) {
        DownloadController controller = getQueue().findByUrl(game.getDownfile());
        // Returns 0 when the game's URL is not in the queue.
        return controller != null ? controller.getInfo().getStatus() : 0;
    }

    public boolean checkStatus(Game game, int st) {
        DownloadController controller = getQueue().findByUrl(game.getDownfile());
        // Returns false when the game's URL is not in the queue.
        return controller != null ? controller.getInfo().checkStatus(st) : false;
    }

    public boolean checkRunning(Game game) {
        return getQueue().findRunningByUrl(game.getDownfile()) != null;
    }


    public boolean checkIn(Game game) {
        return getQueue().findQueueByUrl(game.getDownfile()) != null;
    }


    private static final String DOWNLOAD_DIR = "YGDownloads";

    public static final String DownLoadDir;

    static {
        // Runs once when the class loads, before any instance can call onConfigure and read
        // DownLoadDir; the folder is created if it is missing.
        File file = new File(Environment.getExternalStorageDirectory(), DOWNLOAD_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        DownLoadDir = file.getAbsolutePath();
    }


}
