package com.android.launcher3;

/**
 * Callback for operations that deliver a typed result on success.
 */
public interface SuccessListener<TResult> {

    /**
     * Called with the result on success.
     */
    public void onSuccess(TResult result);
}
