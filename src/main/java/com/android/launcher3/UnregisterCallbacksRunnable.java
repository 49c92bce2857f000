package com.android.launcher3;

import android.app.Application;

/** Takes the restart watcher off the application once the relaunch has been asked for. */
public final class UnregisterCallbacksRunnable implements Runnable {
    private final Application application;
    private final ActivityRestarter.RelaunchCallbacks callbacks;

    public UnregisterCallbacksRunnable(Application application, ActivityRestarter.RelaunchCallbacks callbacks) {
        this.application = application;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        application.unregisterActivityLifecycleCallbacks(callbacks);
    }
}
