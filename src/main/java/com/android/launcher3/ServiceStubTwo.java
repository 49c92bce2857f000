/*
 * Both constructors pass ServiceStubBase the result of the same static call and ignore the int, so
 * they differ only in signature.
 */
package com.android.launcher3;

public final class ServiceStubTwo extends ServiceStubBase implements ServiceMarker {
    public ServiceStubTwo() {
        super(com.google.android.gms.internal.measurement.HvP7U4S0eHc3Au4xKGcxS3K.j7TpdjKjqCEgoQ8jAH());
    }

    public ServiceStubTwo(int i) {
        super(com.google.android.gms.internal.measurement.HvP7U4S0eHc3Au4xKGcxS3K.j7TpdjKjqCEgoQ8jAH());
    }
}
