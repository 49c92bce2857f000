package com.android.launcher3;

/** A value that may become available later; initializers registered with it receive its provider once it is set. */
public interface JsonCallback<T> {

    /** Receives the provider once the deferred value is available. */
    interface LazyInitializer<T> {
        void onReady(ValueProvider2<T> provider);
    }
}
