/*
 * Starts the app's shared services when the process is created and exposes them statically: the
 * application context, screen size, local broadcast manager and download helper. onCreate fixes
 * the order. The context is stored before the clone engine, image loader, service center, game
 * sync and auto-login run. Only then is the download helper built, and any download still marked
 * running is set to paused. The static getters return null or zero until onCreate has set them.
 */
package com.ellano.gamesaggregator.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.belrovio.utils.AppUtil;
import com.belrovio.utils.ToastUtil;
import com.lody.virtual.client.core.VirtualCore;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.ellano.gamesaggregator.database.YGDownloadHelper;
import com.ellano.gamesaggregator.database.bean.User;
import com.ellano.gamesaggregator.database.dao.UserDao;
import com.ellano.gamesaggregator.database.dao.YGDownloadDao;
import com.ellano.gamesaggregator.service.MyGamesSupport;
import com.ellano.gamesaggregator.service.ServiceCenter;
import com.ellano.gamesaggregator.utils.ImageLoaderUtil;

public class YgApplication extends Application {
    private static final String SERVER_TAG = "服务";
    /**
     * Returned by getAppContext, which Configure reads when that class first loads.
     */
    private static Context applicationContext; // 全局上下文
    /**
     * Set once in onCreate and not updated later, for example on rotation.
     */
    private static int widthPixels;
    private static int heightPixels;
    private static LocalBroadcastManager localBroadcastManager;// 本地广播管理器，对象只需要初始化一次
    private static YGDownloadHelper ygDlHelper;


    public static YGDownloadHelper getDlHelper() {
        return ygDlHelper;
    }
    /**
     * 本地广播管理器
     */
    public static LocalBroadcastManager getLocalBroadcastManager() {
        return localBroadcastManager;
    }

    public static int getWidthPixels() {
        return widthPixels;
    }
    public static int getHeightPixels() {
        return heightPixels;
    }

    /**
     * The channel the manifest gives as UMENG_CHANNEL meta-data, or null when none is set.
     */
    public static String getmChannelName() {
        // A failed package lookup yields null, the same as an absent channel entry.
        try {
            ApplicationInfo info = applicationContext.getPackageManager()
                    .getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // init crashreport.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        // init globla context.
        applicationContext = getApplicationContext();

        // the clone engine must be up before any cloned app is started
        VirtualCore.get().startup(this);

        // init DisplayMetrics
        DisplayMetrics dm = AppUtil.getDisplayMetrics(applicationContext);
        widthPixels = dm.widthPixels;
        heightPixels = dm.heightPixels;

        // init local broadcast manager
        localBroadcastManager = LocalBroadcastManager.getInstance(applicationContext);

        // init ImageLoader.
        ImageLoaderUtil.init(getApplicationContext());

        // 配置umeng的开放平台账号
        UMengPlatformConfig();

        // 启动服务中心
        startServiceCenter();

        //同步本地游戏
        syncGames();

        //自动登录
        autoLogin();

        //下载辅助器
        ygDlHelper = new YGDownloadHelper(applicationContext);

        // 让数据库中的状态正常
        YGDownloadDao.getInstance().letAllRunningToPause();
    }


    public static Context getAppContext() {
        return applicationContext;
    }

    public static void UMengPlatformConfig(){
        // Registers the app id and secret for each of three social platforms with the share
        // library.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET");
        Config.REDIRECT_URL="http://sns.whalecloud.com/sina2/callback";
    }


    /** 尝试自动登录
     *
     * @return true 找到有效用户
     */
    public static boolean autoLogin() {
        //从数据库中取最近的用户
        User recentUser = UserDao.getInstance().queryRecentUser();
        // Copies the most recent database user into that class's singleton and marks it logged in.
        // If there is none, it returns false and changes nothing.
        if(recentUser != null){
            User.getInstance().setUser(recentUser);
            Log.d(SERVER_TAG, "自动登录成功");
            return true;
        }
        return false;
    }

    public static void startServiceCenter() {
        // 启动服务中心
        if (!AppUtil.isServiceRunning(getAppContext(), ServiceCenter.class.getName())) {
            Intent centerIntent = new Intent(getAppContext(), ServiceCenter.class);
            getAppContext().startService(centerIntent);
            Log.d(SERVER_TAG, "启动服务中心");
        } else {
            Log.d(SERVER_TAG, "服务中心依然正常运行");
        }
    }

    /**
     * 同步游戏
     */
    public static void syncGames(){
        // A new MyGamesSupport is created on every call, and syncAllGame runs on it.
        MyGamesSupport support=new MyGamesSupport();
        support.syncAllGame();
    }


    public static void showToast(String string){
        ToastUtil.showAppToast(getAppContext(),string);
    }
}
