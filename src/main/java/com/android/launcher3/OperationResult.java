package com.android.launcher3;

/**
 * Pairs a completion flag with the Result the operation produced.
 */
public interface OperationResult {
    boolean isComplete();

    Result getResult();
}
