package com.android.launcher3;

/**
 * Single-method callback that receives one result.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
