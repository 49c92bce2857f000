/*
 * Base for work run on the main looper after a delay. schedule first cancels any pending run, then
 * records the post time and posts the task. cancel zeroes the time and removes the task. All
 * instances share one lazily created handler.
 */
package com.android.launcher3;

import android.os.Handler;

public abstract class DelayedTask {
    public final TaskHost host;
    /**
     * Zero after cancel, so zero means no run is pending.
     */
    public volatile long postTime;
    public final TaskRunnable task;

    public static volatile LooperHandler handler;

    /** Execute the task */
    public abstract void execute();

    public DelayedTask(TaskHost host) {
        AnalyticsUtil.checkNotNull(host);
        this.host = host;
        this.task = new TaskRunnable(this, host, 2);
    }

    public final void cancel() {
        postTime = 0;
        getHandler().removeCallbacks(task);
    }

    public final void schedule(long j) {
        cancel();
        // A negative delay leaves the task cancelled and posts nothing.
        if (j >= 0) {
            ((ThemeUtils) host.getClock()).getClass();
            postTime = System.currentTimeMillis();
            // postDelayed returns false when the looper is exiting, so only a log entry marks the
            // lost run.
            if (!getHandler().postDelayed(task, j)) {
                host.getLogger().error.log(j, "Failed to schedule delayed post. time");
            }
        }
    }

    public final Handler getHandler() {
        if (handler != null) {
            return handler;
        }
        // Double-checked creation, which relies on the handler field being volatile.
        synchronized (DelayedTask.class) {
            if (handler == null) {
                handler = new LooperHandler(host.getContext().getMainLooper());
            }
            return handler;
        }
    }
}
