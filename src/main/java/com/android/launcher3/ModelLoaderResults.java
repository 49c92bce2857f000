package com.android.launcher3;

import java.lang.ref.WeakReference;

// The results of a model load, bound to the callbacks while they are still alive.
public final class ModelLoaderResults {
    public final WeakReference<ModelBinder.Callbacks> callbacksRef;

    public ModelLoaderResults(ModelBinder.Callbacks callbacks) {
        this.callbacksRef = new WeakReference<>(callbacks);
    }
}
