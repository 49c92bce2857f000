/*
 * A cancellation callback bound to one slot of an atomic semaphore: when invoked with the failure
 * cause it marks that slot taken and increments the shared waiters counter, releasing a permit
 * once the counter equals the permit count and the semaphore has not resumed.
 */
package com.android.launcher3;

public final class CancelSemaphoreAcquisitionHandler extends BaseContinuation {
    public final AtomicSemaphore semaphore;
    public final int index;

    @Override
    public final void onFailure(Throwable th) {
        AtomicSemaphore atomicSemaphore = semaphore;
        atomicSemaphore.getClass();
        ThreadSymbol threadSymbol = SemaphoreConstants.TAKEN;
        int i = index;
        atomicSemaphore.slots.set(i, threadSymbol);
        if (SemaphoreUpdaters.waiters.incrementAndGet(atomicSemaphore) == SemaphoreConstants.PERMITS) {
            if (!atomicSemaphore.isResumed()) {
                atomicSemaphore.release();
                return;
            }
        }
    }

    public CancelSemaphoreAcquisitionHandler(AtomicSemaphore atomicSemaphore, int i) {
        this.semaphore = atomicSemaphore;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to Throwable, so callers must pass the cause or null.
        onFailure((Throwable) obj);
        return Unit.INSTANCE;
    }

    @Override
    public final String toString() {
        return "CancelSemaphoreAcquisitionHandler[" + semaphore + ", " + index + "]";
    }
}
