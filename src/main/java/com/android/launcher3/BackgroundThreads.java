package com.android.launcher3;

import android.os.HandlerThread;
import android.os.Process;

/** The launcher's background worker thread, started when first used and kept for the process. */
public final class BackgroundThreads {
    public static final HandlerThread worker = new HandlerThread("launcher-worker", Process.THREAD_PRIORITY_BACKGROUND);

    static {
        worker.start();
    }
}
