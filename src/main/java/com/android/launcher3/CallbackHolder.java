package com.android.launcher3;

// Callbacks that report the outcome of a task run on another executor.
public final class CallbackHolder {
    /** Receives the outcome of a task; one that can fail is also an ErrorCallback. */
    public interface ResultCallback {
    }

    /** Told of the exception that ended a task. */
    public interface ErrorCallback {
        void onError(Exception error);
    }
}
