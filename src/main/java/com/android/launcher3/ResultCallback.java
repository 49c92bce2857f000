package com.android.launcher3;

/**
 * Single-method callback that receives a ConnectionResultData.
 */
public interface ResultCallback {
    void onResult(ConnectionResultData connectionResult);
}
