/*
 * Holds download work in two places: the blocking queue itself for tasks waiting to start, and
 * runningList for tasks already taken. offer rejects a URL present in either place and raises the
 * shared download counter; take moves a task into runningList; removeRunning drops it and lowers
 * the counter. Lookup, pause, resume and cancel search running tasks first, then waiting ones, and
 * only set flags on the controller.
 */
package lib.download;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import lib.download.entity.DownloadController;
import lib.download.entity.InfoWrapper;

public class DownloadQueue extends LinkedBlockingQueue<DownloadController> {

    /**
     * A synchronized list; the iterations below lock on it, as iterating such a list requires.
     */
    protected final List<DownloadController> runningList = Collections.synchronizedList(new ArrayList<DownloadController>());

    public List<DownloadController> getRunningList() {
        return runningList;
    }

    /**
     * 添加到下载队列，先进先出
     * 每次添加的下载任务都要确保当前队列没有相同的任务
     *
     * @param request
     * @return
     */
    @Override
    public boolean offer(DownloadController request) {

        InfoWrapper infoWrapper = request.getInfo();
        String url = infoWrapper.getUrl();

        // Duplicates are detected by URL only: the same URL offered twice returns false the second
        // time without counting.
        if (findByUrl(url) != null) {
            Log.e("download", "该链接已经存在队列，无需重复添加。url=" + url);
            return false;
        }

        DownloadCountSupport.getInstance().addCount();    // 添加下载，增加计数
        // The no-argument superclass constructor leaves capacity at Integer.MAX_VALUE, so the
        // count raised above matches an accepted task.
        return super.offer(request);
    }

    @Override
    public DownloadController take() {
        DownloadController currRequest = null;

        try {
            // Blocks while the queue is empty; an interrupt is caught and null returned, which
            // lets the scheduler's loop recheck its stop flag.
            currRequest = super.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // 当从下载队列中取出一个后，那么就放入 运行队列
        if (currRequest != null) {
            runningList.add(currRequest);
        }
        return currRequest;
    }

    /**
     * 删除运行中的队列
     *
     * @param request
     */
    public void removeRunning(DownloadController request) {
        // The counter is lowered once per call, whether or not request was found in runningList.
        runningList.remove(request);
        DownloadCountSupport.getInstance().reduceCount();      // 下载完成，减数
    }

    public DownloadController findRunningByUrl(String url) {
        synchronized (runningList) {
            for (DownloadController request : runningList) {
                InfoWrapper infoWrapper = request.getInfo();
                if (infoWrapper != null && infoWrapper.getUrl().equals(url)) {
                    return request;
                }
            }
        }
        return null;
    }

    public DownloadController findQueueByUrl(String url) {
        // The blocking queue's iterator is weakly consistent, so this scan does not fail when
        // takes or offers happen at the same time.
        for (DownloadController request : this) {
            InfoWrapper infoWrapper = request.getInfo();
            if (infoWrapper != null && infoWrapper.getUrl().equals(url)) {
                return request;
            }
        }
        return null;
    }

    /**
     * 从 运行队列 和 下载队列 查找
     *
     * @param url
     * @return
     */
    public DownloadController findByUrl(String url) {
        DownloadController controller = findRunningByUrl(url);
        if (controller == null) {
            controller = findQueueByUrl(url);
        }
        return controller;
    }

    /**
     * 暂停
     *
     * @param url
     */
    public void setPause(String url) {
        DownloadController request = findByUrl(url);
        if (request != null) {
            request.setPause(true);
        }
    }

    /**
     * 全部下载暂停
     */
    public void setAllPause() {
        synchronized (runningList) {
            for (DownloadController request : runningList) {
                request.setPause(true);
            }
        }

        // Waiting tasks are flagged too, so they already carry the pause when later taken.
        for (DownloadController request : this) {
            request.setPause(true);
        }
    }

    /**
     * 继续下载
     *
     * @param url
     */
    public void setResume(String url) {
        DownloadController request = findByUrl(url);
        if (request != null) {
            request.setPause(false);
        }
    }

    /**
     * 取消下载
     *
     * @param url
     */
    public void setCancel(String url) {
        DownloadController request = findByUrl(url);
        if (request != null) {
            request.setCancel(true);
        }
    }

    /**
     * 全部删除
     */
    public void setAllCancel() {
        synchronized (runningList) {
            for (DownloadController request : runningList) {
                request.setCancel(true);
            }
        }

        for (DownloadController request : this) {
            request.setCancel(true);
        }
    }
}
