/*
 * On each Lottie load result, drops its key from the shared pending-load map, flags its own
 * completion, and marks all loads done once the map is empty.
 */
package com.android.launcher3;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RemoveFromMapCallback2 implements ResultListener {
    public final String key;
    public final AtomicBoolean completed;

    public RemoveFromMapCallback2(String str, AtomicBoolean atomicBoolean) {
        this.key = str;
        this.completed = atomicBoolean;
    }

    @Override
    public final void onResult(Object obj) {
        LottieComposition lottieComposition = (LottieComposition) obj;
        HashMap hashMap = LottieLoadTracker.pendingLoads;
        // Removing an absent key changes nothing, so a repeated result still sets the flag.
        hashMap.remove(this.key);
        this.completed.set(true);
        // Last pending entry finished.
        if (hashMap.size() == 0) {
            LottieLoadTracker.setAllLoaded(true);
        }
    }
}
