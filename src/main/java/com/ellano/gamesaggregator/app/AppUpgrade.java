/*
 * Checks the installed version against the server's latest release and, when it is behind, offers
 * an in-app upgrade download. checkVersion stores the fetched LastestVersionInfo in the info
 * field, then compares it with localVersionCode to decide among staying silent, an optional update
 * or a forced update. Confirming the dialog queues a download tagged with TAG through the shared
 * download helper, with its DAO detached while it runs. The caller must register the receiver from
 * getDownloadBroadcastReceiver so that tagged progress, completion and failure broadcasts reach
 * the progress dialog, the installer or the exit path.
 */
package com.ellano.gamesaggregator.app;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.belrovio.utils.AppUtil;
import com.belrovio.utils.InstallUnInstallUtil;
import com.belrovio.utils.StorageUtil;
import com.belrovio.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.ellano.gamesaggregator.beans.LastestVersionInfo;
import com.ellano.gamesaggregator.database.YGDownloadHelper;
import com.ellano.gamesaggregator.database.bean.ApkInfo;
import com.ellano.gamesaggregator.database.dao.YGDownloadDao;
import com.ellano.gamesaggregator.dialog.DialogHelper;
import com.ellano.gamesaggregator.dialog.UpgradeingDialog;
import com.ellano.gamesaggregator.features.main.MainActivity;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;

import java.io.File;
import java.util.Random;

import lib.download.DownloadBroadcastReceiver;
import lib.download.DownloadConfigure;
import lib.download.entity.InfoWrapper;

/**
 * App更新辅助类
 */
public class AppUpgrade {
    /**
     * Only broadcasts whose tag equals this value are handled by the receiver; downloads with any
     * other tag or a null tag are ignored.
     */
    public static final String TAG = "AppUpgrade";
    private Context context;
    private LastestVersionInfo info;
    private UpgradeingDialog upgradeingDialog;
    /**
     * Seeded with the current time; used only to vary the delay between progress dialog refreshes.
     */
    private Random random = new Random(System.currentTimeMillis());

    /**
     * Read once at construction and compared against both server version codes.
     */
    private final int localVersionCode;

    /**
     * doExit casts this context to Activity, so an Activity must be passed for the exit paths to
     * work.
     */
    public AppUpgrade(final Context context) {
        this.context = context;
        localVersionCode = AppUtil.getVersionCode(context);
        upgradeingDialog = new UpgradeingDialog(context);
    }

    /**
     * Nothing in this class registers the receiver, so the caller has to register it for progress
     * and completion to be handled.
     */
    public DownloadBroadcastReceiver getDownloadBroadcastReceiver() {
        return receiver;
    }

    private DownloadBroadcastReceiver receiver = new DownloadBroadcastReceiver() {
        // Time of the last dialog refresh; starting at 0 makes the first running event refresh at
        // once.
        long startTime = 0;

        @Override
        public void onDownloadRunning(InfoWrapper apkInfo) {
            if (apkInfo == null || apkInfo.getTag() == null || !apkInfo.getTag().equals(TAG)) {
                return;
            }

            // A new interval of 500 to 1499 ms is drawn on every event, so refreshes come at an
            // irregular pace.
            long interval = random.nextInt(1000) + 500;

            // For example, if the last refresh was 800 ms ago and the drawn interval is 600, the
            // dialog updates; if the interval is 1200, this event is skipped.
            if ((System.currentTimeMillis() - startTime) >= interval) {
                int progress = 0;

                // An unknown total of 0 leaves progress at 0 and avoids division by zero. The
                // multiplication is done in long before dividing, so 3,000,000 of 12,000,000 bytes
                // gives 300,000,000 / 12,000,000 = 25.
                if (apkInfo.getTotalBytes() != 0) {
                    progress = (int) (apkInfo.getCurrentBytes() * 100 / apkInfo.getTotalBytes());
                }

                String txtCurrBytes = StorageUtil.convertStorage(apkInfo.getCurrentBytes());
                String txtTotalBytes = StorageUtil.convertStorage(apkInfo.getTotalBytes());

                upgradeingDialog.getTvTxtProg().setText(txtCurrBytes);
                upgradeingDialog.getTvSize().setText("/" + txtTotalBytes);
                upgradeingDialog.getProgress().setProgress(progress);
                upgradeingDialog.getTvSpeed().setText(StorageUtil.convertSpeed((long) apkInfo.getSpeed()));

                // The timer resets only after a refresh, so skipped events do not push the next
                // update back.
                startTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onDownloadCompleted(InfoWrapper info) {
            if (info == null || info.getTag() == null || !info.getTag().equals(TAG)) {
                return;
            }

            if (info.getTag().equals(TAG)) {
                // The installer is launched, and then doExit ends the process.
                InstallUnInstallUtil.normalInstall(context, info.getPath());
                doExit(context);
            }
        }

        @Override
        public void onDownloadFailure(InfoWrapper info) {
            if (info == null || info.getTag() == null || !info.getTag().equals(TAG)) {
                return;
            }

            if (info.getTag().equals(TAG)) {
                ToastUtil.showAppToast(context, "更新失败，建议退出重新启动");
                // The Handler is bound to the looper of the thread that receives the broadcast.
                // One second after the toast, the dialog is dismissed and the process exits.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        upgradeingDialog.dismiss();
                        doExit(context);
                    }
                }, 1000);
            }
        }
    };

    /**
     * Requires checkVersion to have set info first. Equal codes count as up to date: local 12
     * against latest 12 gives true.
     */
    private boolean isLastestVersion() {
        return localVersionCode >= info.getData().getLastest_version_code();
    }

    /**
     * A forced update applies only when strictly below the force code: local 10 against force 11
     * is forced, while local 11 is not.
     */
    private boolean isLessThanForceVersion() {
        return localVersionCode < info.getData().getForce_version_code();
    }

    /**
     * Notifies analytics, destroys the shared download helper, finishes the Activity and then
     * calls System.exit(0), so nothing after this call runs.
     */
    public static void doExit(Context context) {
        MobclickAgent.onKillProcess(context);
        YgApplication.getDlHelper().destroy();
        ((android.app.Activity) context).finish();

        System.exit(0);
    }

    /**
     * When the app is up to date, only onLastest is called. Every other outcome (download queued,
     * download cancelled, dialog declined, network error) calls onCheckFinish. A null listener is
     * allowed.
     */
    public void checkVersion(final OnCheckVersionListener listener) {
        NetHelper.GetLastestVersion(new IResponse<LastestVersionInfo>() {
            // Set before the dialog is shown and read later by both cancel paths to choose between
            // exiting and restoring the download DAO.
            boolean isForce = false;

            @Override
            public void onData(LastestVersionInfo data) {
                // Stored in the field because isLastestVersion and isLessThanForceVersion read
                // info rather than taking a parameter.
                info = data;

                if (isLastestVersion()) {
                    if (listener != null) {
                        listener.onLastest();
                    }
                } else { // 版本更新处理
                    isForce = isLessThanForceVersion();

                    DialogHelper.showUpdateDialog(context, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ApkInfo apkInfo = new ApkInfo();
                            apkInfo.setUrl(data.getData().getUrl());
                            apkInfo.setApkName("__yougou__");

                            // The file name is the last path segment of the URL, so
                            // ".../files/app-2.apk" is saved as app-2.apk inside
                            // YGDownloadHelper.DownLoadDir.
                            String fileName = new File(data.getData().getUrl()).getName();
                            File file = new File(YGDownloadHelper.DownLoadDir, fileName);
                            String path = file.getPath();

                            apkInfo.setPath(path);
                            apkInfo.setTag(TAG);

                            // Any file already at that path is removed before the download is
                            // queued.
                            if (file.exists()) {
                                file.delete();
                            }

                            // Both the configure's DAO and the scheduler's db are nulled, so the
                            // upgrade download runs without the YGDownloadDao instance. The
                            // non-forced cancel paths put that instance back.
                            DownloadConfigure configure = YgApplication.getDlHelper().getConfigure();
                            configure.setDownloadDao(null);
                            YgApplication.getDlHelper().setConfigure(configure);
                            YgApplication.getDlHelper().getScheduler().setDb(null);

                            YgApplication.getDlHelper().addDownload(context, apkInfo, new YGDownloadHelper.OnResultListener() {
                                @Override
                                public void onSuccess() {
                                    if (listener != null) {
                                        listener.onCheckFinish();
                                    }

                                    // The progress dialog is shown only once queuing succeeds; the
                                    // tagged receiver then fills it in.
                                    upgradeingDialog.show();
                                }

                                @Override
                                public void onCancel() {
                                    if (listener != null) {
                                        listener.onCheckFinish();
                                    }

                                    // On a forced update, cancelling exits the app. Otherwise the
                                    // DAO detached before queuing is restored on both the
                                    // configure and the scheduler.
                                    if (isForce) {
                                        doExit(context);
                                    } else {
                                        DownloadConfigure configure = YgApplication.getDlHelper().getConfigure();
                                        configure.setDownloadDao(YGDownloadDao.getInstance());
                                        YgApplication.getDlHelper().setConfigure(configure);
                                        YgApplication.getDlHelper().getScheduler().setDb(YGDownloadDao.getInstance());
                                    }
                                }
                            });
                        }
                    }, new View.OnClickListener() {
                        // This is the decline button's handler; it mirrors onCancel, including
                        // forced exit and DAO restoration.
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onCheckFinish();
                            }

                            if (isForce) {
                                doExit(context);
                            } else {
                                DownloadConfigure configure = YgApplication.getDlHelper().getConfigure();
                                configure.setDownloadDao(YGDownloadDao.getInstance());
                                YgApplication.getDlHelper().setConfigure(configure);
                                YgApplication.getDlHelper().getScheduler().setDb(YGDownloadDao.getInstance());
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(int statusCode, String error_msg) {
                super.onError(statusCode, error_msg);

                // The toast shows the status code in brackets followed by the server message, for
                // example "[500] timeout".
                ToastUtil.showAppToast(context, "网络异常[" + statusCode + "] " + error_msg);

                if (listener != null) {
                    listener.onCheckFinish();
                }
            }
        });
    }

    /**
     * onLastest and onCheckFinish are exclusive: a single check calls only one of them.
     */
    public interface OnCheckVersionListener {
        void onCheckFinish();
        
        void onLastest();
    }
}
