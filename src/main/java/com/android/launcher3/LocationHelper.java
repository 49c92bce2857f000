/*
 * Holds a context and LocationManager, with a mutable LocationState that records an enabled flag
 * and a timestamp. sInstance is a static slot for a shared helper that is never assigned here.
 */
package com.android.launcher3;

import android.content.Context;
import android.location.LocationManager;

public final class LocationHelper {
    public static LocationHelper sInstance;
    public final Context context;
    public final LocationManager locationManager;
    public final LocationState state = new LocationState();

    public static final class LocationState {
        public boolean enabled;
        public long timestamp;
    }

    public LocationHelper(Context context, LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }
}
