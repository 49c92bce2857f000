package com.android.launcher3;

/** Hands the restart watcher the token of the activity about to be relaunched. */
public final class CallbacksTokenRunnable implements Runnable {
    private final ActivityRestarter.RelaunchCallbacks callbacks;
    private final Object token;

    public CallbacksTokenRunnable(ActivityRestarter.RelaunchCallbacks callbacks, Object token) {
        this.callbacks = callbacks;
        this.token = token;
    }

    @Override
    public void run() {
        callbacks.currentlyRecreatingToken = token;
    }
}
