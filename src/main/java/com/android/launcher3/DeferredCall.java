/*
 * Wraps a CallHelper and a marker as a Callable, so call() passes both to CallHelper.runDeferred
 * and returns its result.
 */
package com.android.launcher3;

import java.util.concurrent.Callable;

public final class DeferredCall implements Callable<Object> {
    public final Marker4 argument;
    public final CallHelper owner;

    public DeferredCall(CallHelper callHelper, MarkerImpl marker) {
        this.owner = callHelper;
        this.argument = marker;
    }

    @Override
    public final Object call() {
        return CallHelper.runDeferred(this.owner, this.argument);
    }
}
