/*
 * Client builder for ServiceClient instances that take StubKey options.
 */
package com.android.launcher3;

import android.content.Context;
import android.os.Looper;

public final class LooperClientBuilder extends Api.AbstractClientBuilder<ServiceClient, StubKey> {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Api.ApiOptions apiOptions, ApiClient.ConnectionCallbacks connectionCallbacks, ApiClient.OnConnectionFailedListener connectionFailedListener) {
        // ApiOptions of any other type fail this cast with a ClassCastException.
        StubKey stubKey = (StubKey) apiOptions;
        throw null;
    }
}
