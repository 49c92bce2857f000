/*
 * Pairs an ApiCall2 with a fixed position index; the call reference can be reassigned later but
 * the index cannot.
 */
package com.android.launcher3;

public final class ApiCallEntry extends BaseEntry {

    public ApiCall2 apiCall;

    public final int index;

    public ApiCallEntry(ApiCall2 apiCall, int index) {
        this.apiCall = apiCall;
        this.index = index;
    }
}
