/*
 * Runnable that runs a deferred load by calling loader.load with the stored target, false and
 * delay. It then clears loader.pendingTask, and prepares, starts and posts a HandlerTask on the
 * handler of the loader's target.
 */
package com.android.launcher3;

public final class DeferredLoadTask implements Runnable {

    public final Loader loader;

    public DeferredLoadTask(Loader loader, Target target, long delay) {
        this.loader = loader;
        this.target = target;
        this.delay = delay;
    }

    public final Target target;

    public final long delay;

    @Override
    public final void run() {
        Target target = this.target;
        long delay = this.delay;
        Loader loader = this.loader;
        loader.load(target, false, delay);
        loader.pendingTask = null;
        Handler handler = loader.target.getHandler();
        handler.prepare();
        handler.start();
        handler.post(new HandlerTask(handler, null, 7));
    }
}
