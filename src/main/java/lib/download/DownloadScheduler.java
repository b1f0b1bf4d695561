/*
 * Runs a take thread that blocks on the DownloadQueue and hands each task, wrapped as a
 * Downloader, to a fixed pool of concurrency threads; extra tasks wait inside the pool, which caps
 * parallel downloads. When a Downloader exits, its listener removes the controller from the
 * running list, which lowers the download count. stop pauses everything, raises the stop flag,
 * interrupts the take thread and shuts the pool down.
 */
package lib.download;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import lib.download.entity.DownloadController;

/**
 * 调度器
 * 1、控制同时运行的最大数量
 * 2、记录当前运行中的的线程的 Future
 */
public class DownloadScheduler {

    private int concurrency = 1;    // 最大同时运行下载数量
    private ExecutorService pool;   // 线程池

    private DownloadQueue queue;            // 待下载队列
    private DownloadBroadcast broadcast;
    private Thread takeThread = null;       // 取任务队列线程
    private Thread checkThread = null;      // 检测回收线程
    private boolean isInterrupt = false;    // 线程停止标记

    private Map<String, Future> futureMap = new HashMap<>();

    private DownloadDao db;

    public DownloadScheduler(int concurrency, DownloadQueue queue, DownloadBroadcast broadcast, DownloadDao dbDao) {
        this.concurrency = concurrency;
        this.queue = queue;
        this.broadcast = broadcast;
        this.db = dbDao;

        // newFixedThreadPool throws IllegalArgumentException when concurrency is zero or less.
        pool = Executors.newFixedThreadPool(concurrency);
        takeThread = new Thread(takeRunnable);
    }

    public void setDb(DownloadDao db) {
        this.db = db;
    }

    /**
     * 外部调用，启动调度
     */
    public void start() {
        // A Thread can be started only once, so a second start call throws
        // IllegalThreadStateException.
        if (takeThread != null)
            takeThread.start();
    }

    /**
     * 外部调用，停止调度
     */
    public void stop() {
        // Pausing comes first so running and waiting controllers are flagged before the pool stops
        // accepting tasks; shutdown lets already submitted tasks run on.
        queue.setAllPause();
        isInterrupt = true;
        // isInterrupt is set first so the loop, woken by this interrupt with a null task, exits
        // instead of blocking again.
        takeThread.interrupt();
        pool.shutdown();
    }

    /**
     * 从下载队列取出任务交给线程池执行，最大并发数由线程池控制；
     * 下载队列为空时阻塞在 queue.take()
     */
    private Runnable takeRunnable = new Runnable() {
        @Override
        public void run() {
            while (!isInterrupt) {
                Log.e("mydl", "获取下载信息");
                final DownloadController currRequest = queue.take();

                if (currRequest != null) {
                    Log.e("mydl", "从队列中取得 url=" + currRequest.getInfo().getUrl());
                    pool.submit(createDownloader(currRequest));
                }
            }
            Log.e("mydl", "take线程结束");
        }
    };

    private Runnable checkRunable = new Runnable() {
        @Override
        public void run() {
            while (!isInterrupt) {
                checkFutures();
            }
            Log.e("download-scheduler", "check线程结束");
        }
    };

    /**
     * 创建一个下载执行任务
     *
     * @param controller
     * @return
     */
    private Downloader createDownloader(final DownloadController controller) {
        Downloader task = new Downloader(broadcast, db, controller);
        task.setOnListener(new Downloader.OnListener() {
            @Override
            public void onExit() {
                if (controller != null)
                    queue.removeRunning(controller);
            }
        });
        return task;
    }

    /**
     * 检测线程执行完成
     */
    private synchronized void checkFutures() {

        // Scans URL-keyed futures; entries whose URL is no longer running are skipped and left in
        // the map.
        for (Map.Entry<String, Future> entry : futureMap.entrySet()) {
            String url = entry.getKey();
            DownloadController controller = queue.findRunningByUrl(url);
            if (controller == null) continue;

            final Future future = entry.getValue();
            if (future.isDone()) {
                Log.e("download-scheduler", "线程执行结束 url=" + controller.getInfo().getUrl());
                queue.removeRunning(controller);
                // One finished entry is removed per call and the loop breaks right after, since
                // continuing a HashMap entry iteration after removing from it would fail.
                futureMap.remove(url);
                break;
            }
        }
    }

    /**
     * synchronized with checkFutures so the map is not changed during a scan; a second future for
     * the same URL replaces the first.
     */
    private synchronized void putFutures(DownloadController controller, Future future) {
        futureMap.put(controller.getInfo().getUrl(), future);
    }

    public void doneFuture() {

    }

}
