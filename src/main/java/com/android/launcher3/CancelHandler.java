/*
 * One-argument function that cancels the stored job on every call and returns VoidResult.INSTANCE.
 */
package com.android.launcher3;

/** Cancels the job when invoked with a throwable. */
public final class CancelHandler extends FunctionBase implements SingleArgFunction {
    public final CancellableJob job;

    public CancelHandler(CancellableJob job) {
        super(1);
        this.job = job;
    }

    @Override
    public final Object call(Object obj) {
        // A non-Throwable argument fails this cast; null passes.
        Throwable it = (Throwable) obj;
        this.job.cancel();
        return VoidResult.INSTANCE;
    }
}
