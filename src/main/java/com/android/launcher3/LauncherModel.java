package com.android.launcher3;

import android.os.Handler;
import android.os.Looper;

/** The launcher's app list: reloads and update tasks run on the main thread and rebind the launcher. */
public final class LauncherModel {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Rebinds every app; synchronousBindPage -1 binds no page ahead of the rest. */
    public void forceReload(int synchronousBindPage) {
        enqueueModelUpdateTask(new PackageUpdatedTask(PackageUpdatedTask.OP_RELOAD, null));
    }

    public void enqueueModelUpdateTask(PackageUpdatedTask task) {
        handler.post(task);
    }
}
