/*
 * Keeps the local list of installed games in step with the device and the server. syncAllGame does
 * a full pass over all user-installed apps, while onReceive handles one package at a time when the
 * system reports an install or an uninstall. In both paths NetHelper.MateAllApp decides which
 * packages are known games and its result is written to the DAOs, NetHelper.SynchroFollow reports
 * the packages to the server, and a local ACTION_REFRESH_MYGAME broadcast tells the rest of the
 * app to reload.
 */
package com.ellano.gamesaggregator.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.belrovio.utils.LogUtil;
import com.ellano.gamesaggregator.app.YgApplication;
import com.ellano.gamesaggregator.beans.MyConcernInfo;
import com.ellano.gamesaggregator.beans.SynchAppResult;
import com.ellano.gamesaggregator.database.dao.GameDao;
import com.ellano.gamesaggregator.database.dao.LocalGameDao;
import com.ellano.gamesaggregator.database.dao.MyGameBufferDao;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;
import com.ellano.gamesaggregator.utils.Configure;
import com.ellano.gamesaggregator.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的游戏辅助工具
 */

public class MyGamesSupport extends BroadcastReceiver{

    /**
     * Sent through the local broadcast manager after the local game table changes, so only
     * receivers registered in this process see it.
     */
    public static final String ACTION_REFRESH_MYGAME = "yg.action.refresh.MYGAME";

    private static final String TAG = "服务";

    /**
     * Returns the package names of installed apps without FLAG_SYSTEM; updated system apps keep
     * that flag, so they are left out too. syncAllGame calls it from a worker thread.
     */
    public static List<String> getLocalUserApps(Context context) {
        List<String> appList = new ArrayList<>();
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                appList.add(packageInfo.packageName);
            }
        }

        return appList;
    }


    private void send(){
        Intent intent = new Intent(ACTION_REFRESH_MYGAME);
        YgApplication.getLocalBroadcastManager().sendBroadcast(intent);
    }

    /**
     * Starts a worker thread that gathers the user apps and, if there are any, reports them with
     * SynchroFollow type 1 and asks MateAllApp which are known games. On success the local game
     * table is emptied before the batch insert, so games no longer installed drop out; then
     * GameDao is updated, the full-sync flag set, the buffer cleared and the refresh broadcast
     * sent. With no user apps nothing is sent.
     */
    public void syncAllGame(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> pnList = getLocalUserApps(YgApplication.getAppContext());
                if(!pnList.isEmpty()){
                    // The comma-joined list, trailing comma included, is built only for the debug
                    // log.
                    StringBuffer sbPackage = new StringBuffer();
                    for (int i=0;i<pnList.size();i++) {
                        sbPackage.append(pnList.get(i));
                        sbPackage.append(",");
                    }
                    Log.d("debug_packages", sbPackage.toString());
                    //同步 已安装游戏 到服务器
                    NetHelper.SynchroFollow(1, pnList, new IResponse<SynchAppResult>() {
                        @Override
                        public void onData(SynchAppResult userData) {

                        }
                    }, null);
                    NetHelper.MateAllApp( pnList , new IResponse<MyConcernInfo>() {
                        @Override
                        public void onData(MyConcernInfo userData) {
                            LocalGameDao.getInstance().deleteAll();
                            LocalGameDao.getInstance().createAndUpdateBatch(userData);
                            GameDao.getInstance().createOrUpdateBatch2(userData);
                            Configure.setSyncAllLocal(true);
                            MyGameBufferDao.getInstance().clear();
                            send();
                        }

                        @Override
                        public void onError(int code, String msg) {
                            if(msg!=null){
                                Log.e("msg",msg);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        // The package name is the scheme-specific part of the intent data, so
        // package:com.example.game gives com.example.game.
        String packageName = intent.getData().getSchemeSpecificPart();
        if (intentAction.equals("android.intent.action.PACKAGE_ADDED")) {
            //安装
            final List<String> packList = new ArrayList<>(1);
            packList.add(packageName);
            // MateAllApp is asked about this one package; an empty data list means it is not a
            // known game and nothing is stored or counted, otherwise the first entry is saved and
            // the refresh broadcast sent.
            NetHelper.MateAllApp(packList,new IResponse<MyConcernInfo>() {
                @Override
                public void onData(MyConcernInfo userData) {
                    if(userData.getData().isEmpty()){
                        return;
                    }
                    // An update's removal is not counted, so neither is its add.
                    if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                        StatisticsUtil.ascendingInstallCount(userData.getData().get(0).getId());
                    }
                    LocalGameDao.getInstance().createOrUpdate(userData.getData().get(0));
                    LogUtil.d(TAG,"本地游戏 "+userData.getData().get(0).getPackagename()+" 安装成功");
                    send();
                }

                @Override
                public void onError(int code, String msg) {

                }
            });
            // The install is reported with type 1 whether or not MateAllApp matched it; uninstalls
            // use type 2.
            NetHelper.SynchroFollow(1, packList, new IResponse<SynchAppResult>() {
                @Override
                public void onData(SynchAppResult userData) {

                }
            }, null);
        }else if (intentAction.equals("android.intent.action.PACKAGE_REMOVED")
                && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            //卸载
            final List<String> packList = new ArrayList<>(1);
            packList.add(packageName);
            // Only a full uninstall reaches here; the removal half of an update is skipped, so the
            // local record survives it. A matched entry lowers its install count and is deleted
            // from LocalGameDao.
            NetHelper.MateAllApp(packList,new IResponse<MyConcernInfo>() {
                @Override
                public void onData(MyConcernInfo userData) {
                    if(userData.getData().isEmpty()){
                        return;
                    }
                    StatisticsUtil.reduceInstallCount(userData.getData().get(0).getId());
                    LocalGameDao.getInstance().delete(userData.getData().get(0));
                    LogUtil.d(TAG,"本地游戏 "+userData.getData().get(0).getPackagename()+" 卸载成功");
                    send();
                }

                @Override
                public void onError(int code, String msg) {

                }
            });
            NetHelper.SynchroFollow(2, packList, new IResponse<SynchAppResult>() {
                @Override
                public void onData(SynchAppResult userData) {

                }
            }, null);
        }
    }
}
