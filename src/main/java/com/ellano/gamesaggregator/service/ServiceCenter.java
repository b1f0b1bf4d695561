/*
 * Keeps the package install and uninstall receiver registered for the service's lifetime: onCreate
 * registers a MyGamesSupport instance on the application context with the filter from
 * IntentFilterFactory, and onDestroy unregisters that same instance from the same context. Start
 * and bind calls are only logged or passed on to BaseService.
 */
package com.ellano.gamesaggregator.service;

import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.ellano.gamesaggregator.abs.BaseService;
import com.ellano.gamesaggregator.app.YgApplication;

/**
 * 跟安卓服务的入口
 */

public class ServiceCenter extends BaseService{

    private static final String TAG = "服务";

    /**
     * One receiver per service; unregisterReceiver needs this same object, so it must not be
     * replaced between onCreate and onDestroy.
     */
    MyGamesSupport myGamesSupport = new MyGamesSupport();

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG,"服务中心-创建");
        //监听安装与卸载
        YgApplication.getAppContext().registerReceiver(myGamesSupport,IntentFilterFactory.createPackageIntentFilter());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG,"服务中心-启动");
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering through the application context matches the registration in onCreate; a
        // context that never registered the receiver would make unregisterReceiver throw.
        YgApplication.getAppContext().unregisterReceiver(myGamesSupport);
    }
}
