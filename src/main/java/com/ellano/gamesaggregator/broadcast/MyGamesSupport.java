/*
 * Links installed apps to the server's game records. getLocalUserApps lists the package names of
 * non-system apps. syncAllGame sends that full list to the server on a worker thread. onReceive
 * handles single install and removal events. In each case a successful MateAllApp match sends
 * ACTION_REFRESH_MYGAME locally so app screens can reload. SynchroFollow is called alongside each
 * match, and its result is ignored.
 */
package com.ellano.gamesaggregator.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.belrovio.utils.LogUtil;
import com.ellano.gamesaggregator.app.YgApplication;
import com.ellano.gamesaggregator.beans.MyConcernInfo;
import com.ellano.gamesaggregator.beans.SynchAppResult;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;
import com.ellano.gamesaggregator.utils.Configure;
import com.ellano.gamesaggregator.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

public class MyGamesSupport extends BroadcastReceiver {

    private static final String TAG = "服务";
    /**
     * Sent through the local manager, so only this process sees it, and it carries no extras.
     */
    public static final String ACTION_REFRESH_MYGAME = "yg.action.refresh.MYGAME";

    /**
     * 获得用户安装的非系统应用包名
     */
    public static List<String> getLocalUserApps(Context context) {
        List<String> apps = new ArrayList<String>();
        PackageManager pm = context.getPackageManager();
        // Flags 0 asks for basic package data only, which is enough to read the package name and
        // applicationInfo flags.
        List<PackageInfo> pis = pm.getInstalledPackages(0);
        for (int i = 0; i < pis.size(); i++) {
            PackageInfo pi = pis.get(i);
            // Skips any package with FLAG_SYSTEM set, including updated system apps, which keep
            // that bit.
            if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                apps.add(pi.packageName);
            }
        }
        return apps;
    }

    private void send() {
        Intent intent = new Intent(ACTION_REFRESH_MYGAME);
        YgApplication.getLocalBroadcastManager().sendBroadcast(intent);
    }

    /**
     * 全部同步
     */
    public void syncAllGame() {
        // Runs the package scan and both requests on a new thread, so the calling thread does not
        // wait for them.
        new Thread(new Runnable() {

            @Override
            public void run() {
                final List<String> packages = getLocalUserApps(YgApplication.getAppContext());
                // With no user apps, nothing is sent and the sync-all flag is left unchanged.
                if (!packages.isEmpty()) {
                    // The joined string is only for the debug log; each name gets a trailing
                    // comma, for example "a,b,".
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < packages.size(); i++) {
                        sb.append(packages.get(i)).append(",");
                    }
                    Log.d("debug_packages", sb.toString());

                    // Passes 1 as the first argument, as the install branch does; removal passes
                    // 2. The response is discarded.
                    NetHelper.SynchroFollow(1, packages, new IResponse<SynchAppResult>() {

                        @Override
                        public void onData(SynchAppResult data) {
                        }
                    }, null);
                    // Only a successful match sets the sync-all flag and sends the refresh; on
                    // error the message is logged and the flag stays as it was.
                    NetHelper.MateAllApp(packages, new IResponse<MyConcernInfo>() {

                        @Override
                        public void onData(MyConcernInfo data) {
                            Configure.setSyncAllLocal(true);
                            send();
                        }

                        @Override
                        public void onError(int code, String msg) {
                            Log.e("msg", msg);
                        }
                    });
                }
            }
        }).start();

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Package broadcasts carry a package: URI, and its scheme-specific part is the bare name;
        // for example, package:com.example.game gives com.example.game.
        final String packageName = intent.getData().getSchemeSpecificPart();
        // Only added and removed are handled, and other actions fall through. EXTRA_REPLACING is
        // not checked, so an update reported as a removal followed by an addition runs both
        // branches.
        if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            final List<String> packList = new ArrayList<String>(1);
            packList.add(packageName);
            NetHelper.MateAllApp(packList, new IResponse<MyConcernInfo>() {
                @Override
                public void onData(MyConcernInfo data) {
                    // Uses only the first matched entry. An empty result means the package matched
                    // no game, so no count changes and no refresh is sent.
                    if (!data.getData().isEmpty()) {
                        StatisticsUtil.ascendingInstallCount(data.getData().get(0).getId());
                        LogUtil.d(TAG, "本地游戏 " + data.getData().get(0).getPackagename() + " 安装成功");
                        send();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                }
            });

            // Sent at the same time as the match request and regardless of its result, so it is
            // not delayed until the match finishes.
            NetHelper.SynchroFollow(1, packList, new IResponse<SynchAppResult>() {

                @Override
                public void onData(SynchAppResult data) {
                }
            }, null);
        } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
            final List<String> packList = new ArrayList<String>(1);
            packList.add(packageName);
            NetHelper.MateAllApp(packList, new IResponse<MyConcernInfo>() {
                @Override
                public void onData(MyConcernInfo data) {
                    if (!data.getData().isEmpty()) {
                        // Mirrors the install branch, but decrements the install count for the
                        // matched id.
                        StatisticsUtil.reduceInstallCount(data.getData().get(0).getId());
                        LogUtil.d(TAG, "本地游戏 " + data.getData().get(0).getPackagename() + " 卸载成功");
                        send();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                }
            });
            NetHelper.SynchroFollow(2, packList, new IResponse<SynchAppResult>() {

                @Override
                public void onData(SynchAppResult data) {
                }
            }, null);
        }

    }

}
