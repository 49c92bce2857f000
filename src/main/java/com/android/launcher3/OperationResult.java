/*
 * Declares a completion flag and access to a Play services Result.
 */
package com.android.launcher3;

import com.google.android.gms.common.api.Result;

public interface OperationResult {
    boolean isComplete();

    Result getResult();
}
