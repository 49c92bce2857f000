/*
 * Abstract EventLoop that exposes its thread. scheduleTask forwards the time and task to
 * Scheduler.INSTANCE.dispatch.
 */
package com.android.launcher3;

public abstract class ThreadBoundScheduler extends EventLoop {

    public abstract Thread getThread();

    public void scheduleTask(long timeMillis, EventLoopBase.Callback task) {
        Scheduler.INSTANCE.dispatch(timeMillis, task);
    }
}
