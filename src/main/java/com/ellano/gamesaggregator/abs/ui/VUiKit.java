/*
 * Runs background work one task at a time on a single daemon thread and hands the outcome back on
 * the main thread. defer().when(task) queues the task on sExecutor and returns a Promise at once.
 * When the task ends, settle records the result or the thrown error and posts each callback
 * registered so far through sHandler. Callbacks added later through done or fail are posted
 * straight away from the stored outcome, so they may be registered before or after the task
 * finishes. For a given promise only done callbacks or only fail callbacks are posted, never both.
 */
package com.ellano.gamesaggregator.abs.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 界面工具：把耗时工作放到后台线程（按提交顺序逐个执行），完成后在主线程回调结果。
 * 用法：VUiKit.defer().when(任务).done(成功回调).fail(失败回调)。
 */
public class VUiKit {

    /**
     * Bound to the main looper, so every posted callback runs on the UI thread, whichever thread
     * settles the promise.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread: tasks run strictly in submission order, and a long task delays every
     * later one. The thread is a daemon, so it does not keep the process alive.
     */
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "VUiKit");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static Defer defer() {
        return new Defer();
    }

    public interface DoneCallback<T> {
        void onDone(T result);
    }

    public interface FailCallback {
        void onFail(Throwable err);
    }

    public static class Defer {

        /**
         * Wraps the Runnable as a Callable that returns null, so done callbacks for it receive
         * null.
         */
        public Promise<Void> when(final Runnable task) {
            return when(new Callable<Void>() {
                @Override
                public Void call() {
                    task.run();
                    return null;
                }
            });
        }

        public <T> Promise<T> when(final Callable<T> task) {
            final Promise<T> promise = new Promise<>();
            sExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    T result;
                    try {
                        // Any Throwable, Errors included, becomes a failure; the return keeps a
                        // failed task from also settling as a success.
                        result = task.call();
                    } catch (Throwable e) {
                        promise.settle(null, e);
                        return;
                    }
                    promise.settle(result, null);
                }
            });
            return promise;
        }
    }

    /**
     * 后台任务的结果；回调总在主线程执行，任务已完成后再注册的回调也会被调用。
     */
    public static class Promise<T> {
        private boolean settled;
        private T result;
        private Throwable error;
        private final List<DoneCallback<T>> doneCallbacks = new ArrayList<>();
        private final List<FailCallback> failCallbacks = new ArrayList<>();

        public Promise<T> done(DoneCallback<T> callback) {
            // The check and the add share the lock with settle, so a callback is either queued
            // before settle copies the lists or sees settled as true; it cannot fall between the
            // two.
            synchronized (this) {
                if (!settled) {
                    doneCallbacks.add(callback);
                    return this;
                }
            }
            // Reached only once settled is true. settle wrote result and error under the same
            // lock, so the final values are read here. A failed promise ignores done callbacks.
            if (error == null) {
                postDone(callback, result);
            }
            return this;
        }

        public Promise<T> fail(FailCallback callback) {
            synchronized (this) {
                if (!settled) {
                    failCallbacks.add(callback);
                    return this;
                }
            }
            if (error != null) {
                postFail(callback, error);
            }
            return this;
        }

        /**
         * Called exactly once per promise, from the worker thread. The lists are copied and
         * cleared inside the lock and posted outside it, so no handler runs while the lock is
         * held.
         */
        private void settle(T value, Throwable err) {
            List<DoneCallback<T>> dones;
            List<FailCallback> fails;
            synchronized (this) {
                settled = true;
                result = value;
                error = err;
                dones = new ArrayList<>(doneCallbacks);
                fails = new ArrayList<>(failCallbacks);
                doneCallbacks.clear();
                failCallbacks.clear();
            }
            if (err == null) {
                for (DoneCallback<T> callback : dones) {
                    postDone(callback, value);
                }
            } else {
                // With no fail callback yet, the stack trace is printed. A fail callback added
                // afterwards still receives the error through fail.
                if (fails.isEmpty()) {
                    err.printStackTrace();
                }
                for (FailCallback callback : fails) {
                    postFail(callback, err);
                }
            }
        }

        private void postDone(final DoneCallback<T> callback, final T value) {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onDone(value);
                }
            });
        }

        private void postFail(final FailCallback callback, final Throwable err) {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFail(err);
                }
            });
        }
    }
}
