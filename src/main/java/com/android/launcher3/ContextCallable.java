/*
 * Packages one EventMessages.load call, with its key, context, loader and size, as a Callable for
 * an executor. call runs the load on the calling thread and returns its result unchanged.
 */
package com.android.launcher3;

import android.content.Context;

import java.util.concurrent.Callable;

public final class ContextCallable implements Callable {
    public final Context context;
    public final LoadRequest loader;
    public final int size;
    public final String key;



    public ContextCallable(String key, Context context, LoadRequest loader, int size) {
        this.key = key;
        this.context = context;
        this.loader = loader;
        this.size = size;
    }

    @Override
    public final Object call() {
        return EventMessages.load(key, context, loader, size);
    }
}
