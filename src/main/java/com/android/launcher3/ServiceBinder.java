package com.android.launcher3;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.util.Pair;

/** Service bindings by component, paired with the connections that are told about them. */
public final class ServiceBinder {

    /** One binding; its key names the bound component first. */
    public static final class Binding {
        public final Pair<ComponentName, ?> key;

        public Binding(Pair<ComponentName, ?> key) {
            this.key = key;
        }
    }

    /** A binding with the connection that listens to it. */
    public static final class CallbackPair extends Pair<Binding, ServiceConnection> {
        public static final int TYPE = 0;

        public CallbackPair(Binding binding, ServiceConnection connection) {
            super(binding, connection);
        }
    }
}
