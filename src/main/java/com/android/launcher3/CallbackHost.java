/*
 * Bundles three datatransport runtime objects, the event store, the work scheduler and the
 * synchronization guard, into final fields fixed at construction.
 */
package com.android.launcher3;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/** Reschedules upload work for every transport context that still has stored events. */
public final class CallbackHost {
    public final EventStore eventStore;
    public final WorkScheduler scheduler;
    public final SynchronizationGuard dispatcher;

    /**
     * No argument is checked, so a null passed here is stored as it is.
     */
    public CallbackHost(EventStore eventStore, WorkScheduler scheduler, SynchronizationGuard dispatcher) {
        this.eventStore = eventStore;
        this.scheduler = scheduler;
        this.dispatcher = dispatcher;
    }
}
