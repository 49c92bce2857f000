/*
 * Boolean provider backed by a feature flag that is built once, at class load, from the flags URI
 * with a default of false; getValue unboxes the flag's current value.
 */
package com.android.launcher3;

import android.net.Uri;

public final class SyntheticDataMitigationFlag implements BooleanProvider {
    public static final FeatureFlag FLAG;

    static {
        Uri flagsUri = FlagUris.getFlagsUri();
        FLAG = new FlagBuilder(flagsUri, false, true).booleanFlag("measurement.collection.synthetic_data_mitigation", false);
    }

    @Override
    public final boolean getValue() {
        return ((Boolean) FLAG.get()).booleanValue();
    }
}
