package com.android.launcher3;

public interface Transform<T> {
    /**
     * Computes the result from the given component container.
     */
    Object apply2(vQiSs8wNcDbnV componentContainer);
}
