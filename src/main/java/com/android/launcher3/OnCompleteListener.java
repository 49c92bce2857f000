/*
 * Callback that receives a finished Task; TaskResultReporter implements it.
 */
package com.android.launcher3;

import com.google.android.gms.tasks.Task;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
