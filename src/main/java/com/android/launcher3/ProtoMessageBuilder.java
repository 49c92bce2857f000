/*
 * Service stub with three constructors, each handing the base class an object from a different
 * static call; the int and Object arguments are ignored and only choose the overload.
 */
package com.android.launcher3;

public final class ProtoMessageBuilder extends ServiceStubBase implements ServiceMarker {

    public ProtoMessageBuilder() {
        super(com.google.android.gms.internal.measurement.MtiuDfo6Pztayrs8Cx.rmZ8UhoykbLz0tfrjUECh5XEDf());
    }

    public ProtoMessageBuilder(int i) {
        super(com.google.android.gms.internal.measurement.o0Sz8c0sHEh990kKVDBO0VZwdWmeP.rmZ8UhoykbLz0tfrjUECh5XEDf());
    }

    public ProtoMessageBuilder(Object obj) {
        super(com.google.android.gms.internal.measurement.vtr0nPg9eOvLo13TFN.nqrhkcIadUlD6L800BrSC6kAZlqL());
    }
}
