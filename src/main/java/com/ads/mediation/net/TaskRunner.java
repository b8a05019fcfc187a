/*
 * Queues tasks and runs them on the main looper one at a time while the static running flag is
 * true. postDelayed feeds an unbounded taskQueue. A single workerLoop on a one-thread executor
 * takes each task, posts it to the main thread and sleeps 300 ms, so tasks start at least 300 ms
 * apart. The singleton's constructor registers a NetworkChangeHandler, and each connectivity
 * change sets running and either queues the loop again or removes it from the executor. While the
 * loop is stopped, tasks accumulate in taskQueue.
 */
package com.ads.mediation.net;

import android.os.Handler;
import android.os.Looper;

import com.ads.mediation.AdSdk;
import com.ads.sdk.util.LogUtils;
import com.ads.sdk.util.MainHandler;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskRunner {
    private static final String TAG = "TaskRunner";
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();
    private static volatile boolean running = true;
    /**
     * Built when the class loads, and the constructor reads AdSdk's context. That context
     * must be set before TaskRunner is first touched.
     */
    private static TaskRunner instance = new TaskRunner();
    /**
     * One core thread and a one-slot queue: a running workerLoop plus one queued copy fit.
     * Anything beyond that is rejected and put into taskQueue, where the loop posts it to the main
     * thread like any task.
     */
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1,
            1L, TimeUnit.SECONDS, new ArrayBlockingQueue<>(1),
            new RejectedExecutionHandler() {
                @Override
                public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                    try {
                        taskQueue.put(r);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
    private Runnable workerLoop = new Runnable() {
        @Override
        public void run() {
            // running is checked only between tasks. A loop blocked in take() when the network
            // drops still posts the next task that arrives before it exits.
            while (TaskRunner.running) {
                Runnable task = null;
                try {
                    task = taskQueue.take();
                    LogUtils.debug(TAG, "等待队列大小：" + taskQueue.size());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (task != null) {
                    // The task runs on the main looper, not on the executor thread; the sleep that
                    // follows paces the queue.
                    mainHandler.post(task);
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                LogUtils.debug(TAG, "线程池大小：" + executor.getPoolSize());
            }
        }
    };


    private TaskRunner() {
        updateState(NetworkUtil.getNetworkType(AdSdk.getAppContext()) != 0);
        NetworkReceiver.listeners.add(new NetworkChangeHandler());
    }

    public static TaskRunner getInstance() {
        return instance;
    }

    /**
     * remove only drops a workerLoop that is queued and not yet started. A running loop stops
     * through the running flag. At most one workerLoop waits in the queue, so none is rejected.
     */
    private void updateState(boolean connected) {
        running = connected;
        if (running) {
            if (!executor.getQueue().contains(workerLoop)) {
                executor.execute(workerLoop);
            }
        } else {
            executor.remove(workerLoop);
        }
        LogUtils.debug(TAG, "线程池大小：" + executor.getPoolSize());
    }

    /**
     * The task is only enqueued when MainHandler runs the wrapper. After that it waits behind
     * earlier tasks and their 300 ms gaps, and it moves only while a worker loop is running.
     */
    public void postDelayed(final Runnable task, int delay) {

        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    taskQueue.put(task);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }, delay);

    }

    class NetworkChangeHandler implements NetworkReceiver.NetworkChangeListener {

        @Override
        public void onNetworkChanged() {
            // Re-reads connectivity rather than trusting the broadcast: type 0 stops the loop, and
            // any other type starts it again.
            if (NetworkUtil.getNetworkType(AdSdk.getAppContext()) == 0) {
                LogUtils.debug(TAG, "network error");
                updateState(false);
            } else {
                LogUtils.debug(TAG, " 网络已连接");
                updateState(true);
            }
        }
    }
}
