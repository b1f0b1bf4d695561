/*
 * Sets up a download pipeline: a subclass supplies the configuration, and the constructor builds
 * the queue, a local broadcaster and a scheduler sharing them, then starts the scheduler.
 * addDownload feeds the queue, receivers listen through the broadcaster, and destroy stops the
 * scheduler.
 */
package lib.download;

import android.content.Context;

import lib.download.entity.DownloadController;
import lib.download.entity.InfoWrapper;

/**
 * 入口函数
 *
 */

public abstract class DownloadOpenHelper {

    private DownloadConfigure configure;
    private DownloadScheduler scheduler;    // 调度器
    private DownloadBroadcast broadcast;    // 广播器
    private DownloadQueue queue;            // 待下载队列

    /**
     * 如果 DownloadConfigure 有配置 DownloadDao ，
     * 处理添加下载或下载完成后会自动调用 DownloadDao 中的 insertOrUpdate 方法完成数据库操作
     *
     * @param context
     */
    public DownloadOpenHelper(Context context) {
        // onConfigure runs inside this constructor, before the subclass's own field initializers
        // have run, so it must not rely on them.
        this.configure = onConfigure();
        if (this.configure == null) {
            this.configure = new DownloadConfigure.Builder().build();
        }

        queue = new DownloadQueue();
        broadcast = new DownloadBroadcast(context.getApplicationContext());
        // The scheduler takes the concurrency and DAO now, so a later setConfigure or
        // setDownloadDao does not reach it.
        scheduler = new DownloadScheduler(configure.getMaxConcurrency(), queue, broadcast, this.configure.getDownloadDao());
        scheduler.start();
    }

    public void destroy() {
        scheduler.stop();
    }

    public abstract DownloadConfigure onConfigure();

    // 可以选择注册广播监听，来获得下载进度
    public void registerReciver(DownloadBroadcastReceiver downloadBroadcastReceiver) {
        broadcast.registerReceiver(downloadBroadcastReceiver);
    }

    public void unregisterReciver(DownloadBroadcastReceiver downloadBroadcastReceiver) {
        broadcast.unregisterReceiver(downloadBroadcastReceiver);
    }

    public DownloadConfigure getConfigure() {
        return configure;
    }

    public void setConfigure(DownloadConfigure configure) {
        this.configure = configure;
    }

    public DownloadScheduler getScheduler() {
        return scheduler;
    }

    public DownloadQueue getQueue() {
        return queue;
    }

    // 手动添加下载
    public void addDownload(InfoWrapper infoWrapper) {
        // Persistence happens before queueing, so the record is written even when the queue
        // rejects the URL as a duplicate.
        infoWrapper.setStatus(DownloadStatus.AWAIT);
        if (configure.getDownloadDao() != null) {
            configure.getDownloadDao().insertOrUpdate(infoWrapper);
        }
        queue.offer(new DownloadController(infoWrapper));
    }

}
