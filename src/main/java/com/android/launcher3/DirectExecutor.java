/*
 * Executor that runs each task at once on the calling thread, so any exception reaches the caller.
 */
package com.android.launcher3;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    @Override
    public final void execute(Runnable runnable) {
        runnable.run();
    }
}
