package com.android.launcher3;

import android.content.ComponentName;

/** A service binding the launcher made. */
public final class BindingRecord {
    /** The bound service's component, first of the pair that names a binding. */
    public static final class ComponentPair {
        public final ComponentName first;

        public ComponentPair(ComponentName first) {
            this.first = first;
        }
    }
}
