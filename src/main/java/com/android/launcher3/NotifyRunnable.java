/*
 * Delivers a batch of loaded items to the callbacks held by ModelLoaderResults when run. If that
 * reference yields null, run does nothing.
 */
package com.android.launcher3;

import java.util.ArrayList;

public final class NotifyRunnable implements Runnable {

    public final ArrayList items;
    public final ModelLoaderResults ownerRef;

    @Override
    public final void run() {
        ModelBinder.Callbacks callbacks = this.ownerRef.callbacksRef.get();
        if (callbacks != null) {
            callbacks.bindItems(this.items);
        }

    }

    public NotifyRunnable(ModelLoaderResults ownerRef, ArrayList items) {
        this.ownerRef = ownerRef;
        this.items = items;
    }
}
