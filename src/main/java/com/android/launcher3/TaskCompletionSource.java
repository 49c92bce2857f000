/*
 * Producer side of a task: setResult or setException completes the owned task once, and later
 * calls are ignored. The provider constructor registers a listener built around this source on
 * another task's completion, delivered on the main thread executor.
 */
package com.android.launcher3;

import com.google.android.gms.tasks.TaskExecutors;

public final class TaskCompletionSource<TResult> {
    public final TaskImpl<TResult> task = new TaskImpl<>();

    public TaskCompletionSource(TaskProvider provider) {
        TaskListener listener = new TaskListener(this);
        TaskImpl taskImpl = (TaskImpl) provider.task;
        OnCompleteAdapter handler = new OnCompleteAdapter(listener);
        taskImpl.addOnCompleteListener(TaskExecutors.MAIN_THREAD, handler);
    }

    public TaskCompletionSource() {
    }

    public final void setException(Exception exception) {
        TaskImpl taskImpl = this.task;
        taskImpl.getClass();
        // Null is rejected before locking, so a failed call leaves the task incomplete.
        if (exception == null) {
            throw new NullPointerException("Exception must not be null");
        }
        // The done check and the writes share one lock, so among concurrent completions only the
        // first takes effect; dispatch runs after the lock is released.
        synchronized (taskImpl.lock) {
            if (taskImpl.done) {
                return;
            }
            taskImpl.done = true;
            taskImpl.exception = exception;
        }
        taskImpl.dispatcher.dispatch(taskImpl);
    }

    /**
     * Unlike setException, a null result is accepted and stored.
     */
    public final void setResult(Object result) {
        TaskImpl taskImpl = this.task;
        synchronized (taskImpl.lock) {
            if (taskImpl.done) {
                return;
            }
            taskImpl.done = true;
            taskImpl.result = result;
        }
        taskImpl.dispatcher.dispatch(taskImpl);
    }
}
