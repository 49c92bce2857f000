/*
 * Routes events to subscribers keyed by the exact class of each event's payload, pairing each
 * subscriber with the Executor that runs its delivery. Events start out held in eventQueue, and
 * flushPendingEvents releases them, after which post dispatches immediately. Lookups and queue
 * changes synchronize on the bus, but delivery runs outside the lock.
 */
package com.android.launcher3;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class EventBus implements SubscriberRegistry, Dispatcher {
    public final HashMap subscribers = new HashMap();
    public ArrayDeque eventQueue = new ArrayDeque();

    public final void post(Event<?> event) {
        // Throws NullPointerException on a null event before it can be queued.
        event.getClass();
        synchronized (this) {
            // while the queue exists, events are held back instead of being dispatched
            if (this.eventQueue != null) {
                this.eventQueue.add(event);
                return;
            }
        }
        // Each matching subscriber gets its own DispatchRunnable on its own executor.
        for (Map.Entry<Subscriber<Object>, Executor> entry : getSubscribers(event)) {
            entry.getValue().execute(new DispatchRunnable(entry, 5, event));
        }
    }

    /**
     * Ends the holding back: the queue is dropped, then the events it held are dispatched in the
     * order they were posted.
     */
    public final void flushPendingEvents() {
        ArrayDeque pending;
        synchronized (this) {
            pending = this.eventQueue;
            this.eventQueue = null;
        }
        // Events posted while this loop runs see a null queue and go out at once, so they may
        // interleave with the flushed ones; a second flush finds null and does nothing.
        if (pending != null) {
            for (Object event : pending) {
                post((Event<?>) event);
            }
        }
    }

    @Override
    public final void registerDefaultExecutor() {
        // Runnable::run delivers on the posting thread.
        Executor executor = Runnable::run;
        DefaultSubscriber key = DefaultSubscriber.INSTANCE;
        synchronized (this) {
            if (!subscribers.containsKey(JsonPointParser.class)) {
                subscribers.put(JsonPointParser.class, new ConcurrentHashMap<>());
            }
            ((ConcurrentHashMap) subscribers.get(JsonPointParser.class))
                    .put(key, executor);
        }
    }

    public final synchronized Set<Map.Entry<Subscriber<Object>, Executor>> getSubscribers(Event<?> event) {
        Map<Subscriber<Object>, Executor> eventSubscribers;

        HashMap hashMap = subscribers;
        event.getClass();
        // Lookup uses the payload's runtime class with no supertype search.
        eventSubscribers = (Map<Subscriber<Object>, Executor>) hashMap.get(event.payload.getClass());

        return eventSubscribers == null ?
                Collections.emptySet() :
                eventSubscribers.entrySet();
    }
}
