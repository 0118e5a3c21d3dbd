package com.ws.hb.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Worker pools: one for network work (MQTT, downloads), one for the rest. After shutDownAll the
 * next task starts fresh pools.
 */
public class ThreadTask {

    private static final ThreadTask INSTANCE = new ThreadTask();

    private ExecutorService netPool;
    private ExecutorService otherPool;

    public static ThreadTask getInstance() {
        return INSTANCE;
    }

    /**
     * @param priority thread priority the task runs with (Thread.MIN_PRIORITY..MAX_PRIORITY)
     */
    public synchronized void executorNetThread(Runnable runnable, int priority) {
        if (netPool == null || netPool.isShutdown()) {
            netPool = Executors.newCachedThreadPool();
        }
        netPool.execute(withPriority(runnable, priority));
    }

    /**
     * @param priority thread priority the task runs with (Thread.MIN_PRIORITY..MAX_PRIORITY)
     */
    public synchronized void executorOtherThread(Runnable runnable, int priority) {
        if (otherPool == null || otherPool.isShutdown()) {
            otherPool = Executors.newCachedThreadPool();
        }
        otherPool.execute(withPriority(runnable, priority));
    }

    /**
     * Stops taking tasks and interrupts the running ones.
     */
    public synchronized void shutDownAll() {
        if (netPool != null) {
            netPool.shutdownNow();
        }
        if (otherPool != null) {
            otherPool.shutdownNow();
        }
    }

    private static Runnable withPriority(final Runnable runnable, final int priority) {
        return new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setPriority(priority);
                runnable.run();
            }
        };
    }
}
