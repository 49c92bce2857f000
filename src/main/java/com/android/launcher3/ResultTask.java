package com.android.launcher3;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/** A background task's result and the listeners waiting for it (TaskRunnable kind 5 delivers it). */
public final class ResultTask {
    /** Set once the task has finished; null while it runs. */
    public volatile TaskResult result;
    public final Set<ResultListener> successListeners = new LinkedHashSet<>();
    public final Set<ResultListener> failureListeners = new LinkedHashSet<>();

    /** Hands the value to every success listener; a listener may add or remove listeners meanwhile. */
    public synchronized void notifySuccessListeners(Object value) {
        for (ResultListener listener : new ArrayList<>(successListeners)) {
            listener.onResult(value);
        }
    }
}
