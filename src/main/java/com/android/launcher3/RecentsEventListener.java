/*
 * Forwards results to the client's progress callbacks. onEvent passes on the received result,
 * while onSuccess reports SUCCESS and returns true.
 */
package com.android.launcher3;

public final class RecentsEventListener extends ServiceCallback {

    public final ApiCall2 dispatcher;

    @Override
    public final void onEvent(ConnectionResult2 result) {
        ApiCall2 client = this.dispatcher;
        client.progressCallbacks.onReportResult(result);
        System.currentTimeMillis();
    }

    public RecentsEventListener(ApiCall2 client, int statusCode) {
        super(client, statusCode, null);
        this.dispatcher = client;
    }

    @Override
    public final boolean onSuccess() {
        dispatcher.progressCallbacks.onReportResult(ConnectionResult2.SUCCESS);
        return true;
    }
}
