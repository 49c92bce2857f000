package com.android.launcher3;

// A cancellation token: its task completes when the work it guards is canceled.
public final class TaskProvider {
    public final TaskImpl<Void> task = new TaskImpl<>();
}
