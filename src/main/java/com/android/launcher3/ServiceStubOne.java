/*
 * Its constructor ignores the int and passes ServiceStubBase a static call's result.
 */
package com.android.launcher3;

public final class ServiceStubOne extends ServiceStubBase implements ServiceMarker {
    public ServiceStubOne(int i) {
        super(com.google.android.gms.internal.measurement.Po118rqLH8BMbiUagAQhDj.rmZ8UhoykbLz0tfrjUECh5XEDf());
    }
}
