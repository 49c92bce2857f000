/*
 * Singleton context with no elements: folding returns the initial value, lookup finds nothing,
 * removing a key returns the same context, and combining returns the other context unchanged.
 */
package com.android.launcher3;

import java.io.Serializable;

public final class EmptyCoroutineContext implements ImgJeKn7jSGEWBp0ZjYVS, Serializable {
    /**
     * Shared instance; it has a fixed hash of 0 and a fixed name from toString.
     */
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    @Override
    public final <R> R j7TpdjKjqCEgoQ8jAH(R r, po4zla7lQ4aFkroamWLtUQ5<? super R, ? super ImgJeKn7jSGEWBp0ZjYVS.LrWWYcw7WoHJEGrHX0zV3i7H, ? extends R> operation) {
        return r;
    }

    @Override
    public final <E extends ImgJeKn7jSGEWBp0ZjYVS.LrWWYcw7WoHJEGrHX0zV3i7H> E HST5E3IJSo4LUTMir(ImgJeKn7jSGEWBp0ZjYVS.OvgF2Z5rcgUS<E> key) {
        return null;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final ImgJeKn7jSGEWBp0ZjYVS douMJ8C0mPJTN7(ImgJeKn7jSGEWBp0ZjYVS.OvgF2Z5rcgUS<?> key) {
        return this;
    }

    @Override
    public final ImgJeKn7jSGEWBp0ZjYVS Dh2Sjpp8HiwjSw2YB9wg31Dj6T(ImgJeKn7jSGEWBp0ZjYVS coroutineContext) {
        return coroutineContext;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
