/*
 * Wraps a cached thread pool, which creates threads as tasks arrive and reuses idle ones.
 */
package com.garmedex.armscomponent.commonsdk.hiscommon.commonutils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on one shared pool of background threads.
 */
public class ThreadTaskUtil {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * The name shows on the thread while the task runs.
     */
    public static void executeNormalTask(final String name, final Runnable task) {
        EXECUTOR.execute(() -> {
            Thread thread = Thread.currentThread();
            String oldName = thread.getName();
            // The name helps identify the work in thread dumps and logs.
            thread.setName(name);
            try {
                task.run();
            } finally {
                // Restored even if the task throws, so a reused pool thread does not carry a stale
                // name into its next task.
                thread.setName(oldName);
            }
        });
    }
}
