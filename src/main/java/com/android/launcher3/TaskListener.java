package com.android.launcher3;

import java.util.concurrent.CancellationException;

// Ends a TaskCompletionSource's task with a CancellationException when its cancellation token fires.
public final class TaskListener {
    public final TaskCompletionSource<?> source;

    public TaskListener(TaskCompletionSource<?> source) {
        this.source = source;
    }

    public final void onCanceled() {
        source.setException(new CancellationException("Canceled"));
    }
}
