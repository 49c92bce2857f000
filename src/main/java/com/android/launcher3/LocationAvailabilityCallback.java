/*
 * Dispatcher callback that tells a LocationCallbackListener about availability; the
 * LocationAvailability argument is not kept, and failures are ignored.
 */
package com.android.launcher3;

import com.google.android.gms.location.LocationAvailability;

public final class LocationAvailabilityCallback implements ListenerDispatcher.Callback {
    public LocationAvailabilityCallback(LocationAvailability locationAvailability) {
    }

    @Override
    public final void notifyListener(Object obj) {
        ((LocationCallbackListener) obj).notifyAvailability();
    }

    @Override
    public final void onFailure() {
    }
}
