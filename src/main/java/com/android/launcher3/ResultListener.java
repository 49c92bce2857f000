package com.android.launcher3;

/** Told the outcome of a ResultTask: the value on success, the Throwable on failure. */
public interface ResultListener {
    void onResult(Object result);
}
