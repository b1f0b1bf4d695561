/*
 * Keeps download records in step with apps the system installs or removes. register() subscribes
 * this receiver to package broadcasts on the stored context. onReceive looks up the record for the
 * package through the DownloadDao, sets it to INSTALLED on an add or back to NORMAL on a removal,
 * saves it, and then calls the listener. The DAO must be set before register(), because onReceive
 * queries it on every add or remove broadcast. The listener is called even when no record matches,
 * and then gets a null wrapper.
 */
package lib.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import lib.download.DownloadDao;
import lib.download.entity.InfoWrapper;
import lib.download.DownloadStatus;

/**
 * 监听应用安装状态的广播接收器
 * 功能：
 * 1.接收添加包名广播
 * 2.接收移除包名广播
 */
public class InstallBroadcastReceiver extends BroadcastReceiver {
    /**
     * 接收到广播后的回调接口
     */
    public interface OnInstallListener {
        /**
         * 安装成功
         *
         * @param infoWrapper 安装成功的应用信息包装实例
         * @param packageName 安装成功的应用包名
         */
        void onInstalled(InfoWrapper infoWrapper, String packageName);

        /**
         * 应用卸载
         *
         * @param infoWrapper 卸载的应用信息包装实例
         * @param packageName 卸载的应用包名
         */
        void onUnInstalled(InfoWrapper infoWrapper, String packageName);
    }

    /**
     * The same context registers and unregisters the receiver, so both calls must go through this
     * one instance.
     */
    private Context context;
    private OnInstallListener onInstallListener;
    private DownloadDao dao;

    /**
     * 设置数据库访问实例
     *
     * @param dao 下载信息数据访问对象实例，在注册此广播器之前调用此方法进行设置实例参数
     */
    public void setDownloadDao(DownloadDao dao) {
        this.dao = dao;
        // A null DAO ends in a RuntimeException, thrown after the field has already taken the
        // null.
        if (dao == null) {
            throw new RuntimeException("[Serious]:数据库访问对象实例化失败，检查看DownloadDao有没有被继承并重载newOne函数。");
        }
    }

    /**
     * 安装监听广播器实例
     *
     * @param context           上下文实例
     * @param onInstallListener 安装状态回调监听实例
     */
    public InstallBroadcastReceiver(Context context, OnInstallListener onInstallListener) {
        this.context = context;
        this.onInstallListener = onInstallListener;
    }

    /**
     * 注册安装监听广播
     */
    public void register() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        mFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        mFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: URI as their data, and a filter without this scheme
        // matches none of them.
        mFilter.addDataScheme("package");
        context.registerReceiver(this, mFilter);
    }

    /**
     * 反注册安装监听广播
     */
    public void unregister() {
        // Must follow an earlier register(); Android throws IllegalArgumentException for a
        // receiver that is not registered.
        context.unregisterReceiver(this);
    }

    private static void logInfo(String msg) {
        Log.i("应用安装", msg);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // For a URI such as package:com.example.app, the scheme-specific part is com.example.app,
        // the bare package name.
        String packageName = intent.getData().getSchemeSpecificPart();
        if (action.equals(Intent.ACTION_PACKAGE_ADDED)) { //监听到添加包名广播
            logInfo("{包名=" + packageName + "}的应用 安装 成功！");
            // A null result means no download record has this package name.
            InfoWrapper infoWrapper = dao.queryByPackageName(packageName);
            if (infoWrapper == null) {
                logInfo("数据库中未查询到{包名=" + packageName + "}的记录");
            } else {
                //将查询到的记录状态改为已安装
                infoWrapper.setStatus(DownloadStatus.INSTALLED);
                if (dao != null) {
                    dao.insertOrUpdate(infoWrapper);
                    logInfo("更新数据库状态为{已安装 index=6}");
                }
            }
            //安装回调
            if (onInstallListener != null) {
                onInstallListener.onInstalled(infoWrapper, packageName);
            }
        } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) { //监听到移除包名广播
            logInfo("{包名=" + packageName + "}的应用 卸载 成功！");
            // The same lookup as for an add; the record is reset rather than deleted.
            InfoWrapper infoWrapper = dao.queryByPackageName(packageName);
            if (infoWrapper == null) {
                logInfo("数据库中未查询到{包名=" + packageName + "}的记录");
            } else {
                //将查询到的记录状态改为未操作
                infoWrapper.setStatus(DownloadStatus.NORMAL);
                if (dao != null) {
                    dao.insertOrUpdate(infoWrapper);
                    logInfo("更新数据库状态为{未操作 index=0}");
                }
            }
            //卸载回调
            if (onInstallListener != null) {
                onInstallListener.onUnInstalled(infoWrapper, packageName);
            }
        }
    }
}
