/*
 * Tracks outstanding pending results and task completion sources in two thread-safe maps. Each
 * entry is tagged with a Boolean, and failAll fails the entries with a given Status. Weak keys let
 * an entry drop out once nothing else references it.
 */
package com.android.launcher3;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class PendingResultTracker {
    /**
     * The Boolean marks entries that failAll fails even when includeAll is false.
     */
    public final Map<BasePendingResult<?>, Boolean> pendingResults = Collections.synchronizedMap(new WeakHashMap());
    public final Map<TaskCompletionSource<?>, Boolean> pendingCallbacks = Collections.synchronizedMap(new WeakHashMap());

    // Copies are taken under the locks; the entries are failed outside of them
    public final void failAll(boolean includeAll, Status status) {
        HashMap results;
        synchronized (this.pendingResults) {
            // The copy holds its keys strongly, so no entry can be collected while the loops below
            // run.
            results = new HashMap(this.pendingResults);
        }
        HashMap callbacks;
        synchronized (this.pendingCallbacks) {
            callbacks = new HashMap(this.pendingCallbacks);
        }
        for (Map.Entry entry : (Set<Map.Entry>) results.entrySet()) {
            if (includeAll || ((Boolean) entry.getValue()).booleanValue()) {
                ((BasePendingResult) entry.getKey()).forceFailureUnlessReady(status);
            }
        }
        for (Map.Entry entry2 : (Set<Map.Entry>) callbacks.entrySet()) {
            if (includeAll || ((Boolean) entry2.getValue()).booleanValue()) {
                ((TaskCompletionSource) entry2.getKey()).setException(new ApiException(status));
            }
        }
    }
}
