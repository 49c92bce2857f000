/*
 * Both constructors pass ServiceStubBase the result of the same static call and ignore the int, so
 * they differ only in signature.
 */
package com.android.launcher3;

public final class ServiceStubThree extends ServiceStubBase implements ServiceMarker {
    public ServiceStubThree() {
        super(com.google.android.gms.internal.measurement.n6mCPrqJfVXCf5Wqm.j7TpdjKjqCEgoQ8jAH());
    }

    public ServiceStubThree(int i) {
        super(com.google.android.gms.internal.measurement.n6mCPrqJfVXCf5Wqm.j7TpdjKjqCEgoQ8jAH());
    }
}
