/*
 * A view holding a Runnable that creates its own Handler on first use, before the base class's
 * handler setup runs.
 */
package com.android.launcher3;

import android.content.Context;
import android.os.Handler;

public final class RunnableHandlerView extends BaseView {
    public Handler handler;
    public final Runnable runnable;

    public RunnableHandlerView(Context context, TaskRunnable3 taskRunnable3) {
        super(context);
        this.runnable = taskRunnable3;
    }

    @Override
    public final void ensureHandler() {
        if (this.handler == null) {
            // The no-argument Handler binds to the calling thread's Looper and is then reused.
            this.handler = new Handler();
        }
        super.ensureHandler();
    }
}
