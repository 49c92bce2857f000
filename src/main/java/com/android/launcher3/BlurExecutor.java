/*
 * Runs batches of blur tasks on a shared fixed thread pool and blocks the caller until the whole
 * batch finishes.
 */
package com.android.launcher3;

import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BlurExecutor {

    /**
     * Uses one thread when there are three or fewer cores, otherwise half the cores, e.g. 8 cores
     * give 4 threads.
     */
    public static final int poolSize = Runtime.getRuntime().availableProcessors() <= 3 ?
            1 : Runtime.getRuntime().availableProcessors() / 2;
    public static final ExecutorService executor;

    static {
        Executors.newFixedThreadPool(poolSize);
        executor = Executors.newFixedThreadPool(poolSize);
    }

    public static void runBlurTasks(ArrayList tasks) {
        if (tasks.size() > 0) {
            // An interrupt is only logged, so the caller is not told.
            try {
                executor.invokeAll(tasks);
            } catch (InterruptedException e) {
                Log.e("CgjM5fxHGNSY4dBUu", "invoke blur sub tasks error", e);
            }
        }
    }

    public static final class InstanceHolder {
        public static final BlurExecutor INSTANCE = new BlurExecutor();
    }
}
