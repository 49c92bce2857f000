package com.android.launcher3;

import android.os.Handler;
import android.os.Looper;
import android.os.UserHandle;

/** The launcher's app list: reloads and update tasks run on the main thread and rebind the launcher. */
public final class LauncherModel {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Rebinds every app; synchronousBindPage -1 binds no page ahead of the rest. */
    public void forceReload(int synchronousBindPage) {
        enqueueModelUpdateTask(new PackageUpdatedTask(PackageUpdatedTask.OP_RELOAD, null));
    }

    /** Rebinds the apps after a package of the user changed, e.g. was renamed. */
    public void onPackageChanged(String packageName, UserHandle user) {
        enqueueModelUpdateTask(new PackageUpdatedTask(PackageUpdatedTask.OP_RELOAD, user));
    }

    public void enqueueModelUpdateTask(PackageUpdatedTask task) {
        handler.post(task);
    }

    /** Queues an update of changed shortcuts. */
    public void enqueueUpdate(Runnable task) {
        handler.post(task);
    }
}
