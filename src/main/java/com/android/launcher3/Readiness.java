package com.android.launcher3;

/**
 * Reports whether something is ready.
 */
public interface Readiness {
    /**
     * Returns whether the implementing object is ready at the time of the call.
     */
    boolean isReady();
}
