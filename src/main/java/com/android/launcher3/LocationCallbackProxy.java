/*
 * Binder proxy for the location callback interface, built on RemoteStub around the given IBinder.
 */
package com.android.launcher3;

import android.os.IBinder;

public final class LocationCallbackProxy extends RemoteStub implements LocationCallbackInterface {
    public LocationCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.location.ILocationCallback", 1);
    }
}
