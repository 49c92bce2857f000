package com.android.launcher3;

import android.os.Handler;
import android.os.Looper;

// A change to the launcher model, run with the model's state; what it has for the launcher's views
// is posted to the main thread.
public abstract class ModelUpdateTask {
    /** The launcher's components the task runs in. */
    public ContextComponent app;

    public abstract void execute(ContextComponent contextComponent, ItemStore itemStore, AllAppsList allAppsList);

    /** Runs task on the main thread, where the launcher's views are. */
    public final void scheduleCallbackTask(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
