package com.android.launcher3;

import java.util.concurrent.Executor;

// Holds the executor that the tasks handed to it run on.
public final class TaskHolder {
    public final Executor executor;

    public TaskHolder(Executor executor) {
        this.executor = executor;
    }
}
