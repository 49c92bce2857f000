/*
 * Callbacks for a task that ends by cancellation, completion or failure.
 */
package com.android.launcher3;

public interface TaskStateListener {
    void onCancelled();

    void onFinished();

    void onFailed();
}
