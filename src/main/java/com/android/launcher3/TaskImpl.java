package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

// The task of a TaskCompletionSource: completed once, then its completion listeners run on their executors.
public final class TaskImpl<TResult> {
    public final Object lock = new Object();
    public final Dispatcher dispatcher = new Dispatcher();
    public boolean done;
    public Exception exception;
    public Object result;

    /** The listener runs on the executor once the task is done, at once if it already is. */
    public final void addOnCompleteListener(Executor executor, OnCompleteAdapter listener) {
        synchronized (dispatcher.pending) {
            dispatcher.pending.add(() -> executor.execute(() -> listener.onComplete(this)));
        }
        dispatcher.dispatch(this);
    }

    /** Holds the listeners not yet run; each runs once, after the task is done. */
    public static final class Dispatcher {
        final List<Runnable> pending = new ArrayList<>();

        public final void dispatch(TaskImpl<?> task) {
            synchronized (task.lock) {
                if (!task.done) {
                    return;
                }
            }
            List<Runnable> ready;
            synchronized (pending) {
                ready = new ArrayList<>(pending);
                pending.clear();
            }
            for (Runnable runnable : ready) {
                runnable.run();
            }
        }
    }
}
