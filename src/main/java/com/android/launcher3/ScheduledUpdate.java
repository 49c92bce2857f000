package com.android.launcher3;

import android.os.Handler;
import android.os.Looper;

/** An update run on the main thread UPDATE_DELAY ms after it is scheduled; a new request replaces a pending one. */
public final class ScheduledUpdate {
    public static final int UPDATE_DELAY = 500;

    private final Runnable update;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable pending = new LauncherActionRunnable(10, this);

    public ScheduledUpdate(Runnable update) {
        this.update = update;
    }

    public void schedule() {
        handler.removeCallbacks(pending);
        handler.postDelayed(pending, UPDATE_DELAY);
    }

    public void performUpdate() {
        update.run();
    }
}
