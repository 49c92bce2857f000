/*
 * Binder proxy handing the IBinder to BinderWrapperBase with the IObjectWrapper interface
 * descriptor and 1.
 */
package com.android.launcher3;

import android.os.IBinder;

public final class ObjectWrapperProxy extends BinderWrapperBase implements ObjectWrapper {
    public ObjectWrapperProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper", 1);
    }
}
