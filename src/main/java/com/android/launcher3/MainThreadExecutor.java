/*
 * Runs tasks on one Looper's thread through a Handler: inline when the caller is already on that
 * thread, posted otherwise. It has no lifecycle, so it never reports shutdown or termination, and
 * the shutdown methods throw.
 */
package com.android.launcher3;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * An implementation of {@link java.util.concurrent.Executor} that runs the tasks
 * on the thread of the given {@link Looper}, or of the creating thread if none is given.
 */
public class MainThreadExecutor extends AbstractExecutorService {

    public final Handler handler;

    public MainThreadExecutor(Looper looper) {
        // A null looper means the Looper of the thread that constructs this executor.
        if (looper == null) {
            looper = Looper.myLooper();
        }
        this.handler = new Handler(looper);
    }

    @Override
    public final void execute(Runnable command) {
        // Running inline keeps same-thread calls synchronous, even ahead of tasks already queued;
        // tasks from other threads run later, in the order they were posted.
        if (this.handler.getLooper() == Looper.myLooper()) {
            command.run();
        } else {
            this.handler.post(command);
        }
    }

    @Override
    @Deprecated
    public final void shutdown() {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final List<Runnable> shutdownNow() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean isShutdown() {
        return false;
    }

    @Override
    public final boolean isTerminated() {
        return false;
    }

    @Override
    @Deprecated
    public final boolean awaitTermination(long timeout, TimeUnit unit) {
        throw new UnsupportedOperationException();
    }
}
