/*
 * Runs tasks on one shared cached pool, so each submitted task starts at once on an idle or new
 * thread, with no ordering between tasks.
 */
package com.telderia.cms.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 功能描述:后台线程池, 网络请求都在这里执行
 */

public class ThreadManager {
    private static final ThreadManager instance = new ThreadManager();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "cms-worker");
        // Daemon threads don't keep the JVM alive, so requests still pending at exit are dropped.
        t.setDaemon(true);
        return t;
    });

    public static ThreadManager getInstance() {
        return instance;
    }

    public void start(Runnable task) {
        pool.execute(task);
    }
}
