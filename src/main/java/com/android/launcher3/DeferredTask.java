/*
 * Abstract task tied to a ServiceClient that holds a result and a done flag. unregister clears the
 * result under the task's own lock, then removes the task from the client's pending collection
 * while holding that collection's lock.
 */
package com.android.launcher3;

public abstract class DeferredTask {
    public final ServiceClient queue;
    public Object result;
    public boolean done;

    public abstract void onCancelled();

    public abstract void onComplete();

    public final void clearResult() {
        synchronized (this) {
            this.result = null;
        }
    }

    public final void unregister() {
        clearResult();
        synchronized (this.queue.pending) {
            this.queue.pending.remove(this);
        }
    }

    public DeferredTask(ServiceClient serviceClient, Boolean initial) {
        this.queue = serviceClient;
        this.result = initial;
        this.done = false;
    }
}
