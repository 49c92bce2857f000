package com.android.launcher3;

/** The outcome of a ResultTask: a value, or the exception that stopped it (the other one is null). */
public final class TaskResult {
    public final Object value;
    public final Throwable exception;

    public TaskResult(Object value, Throwable exception) {
        this.value = value;
        this.exception = exception;
    }
}
