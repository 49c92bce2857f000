package com.android.launcher3;

/** An event posted on an EventBus, carrying its payload to the subscribers. */
public final class Event<T> {
    public final T payload;

    public Event(T payload) {
        this.payload = payload;
    }
}
