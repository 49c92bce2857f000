/*
 * Reports whether a single boolean flag is on by reading the flag built from the flags URI; init
 * does nothing.
 */
package com.android.launcher3;

public final class ClientFeatureFlags implements FeatureFlagProvider {

    public static final FeatureFlag FLAG = new FlagFactory(FlagUris.getFlagsUri(), false, true)
            .booleanFlag("measurement.client.firebase_feature_rollout.v1.enable", true);

    @Override
    public final boolean isEnabled() {
        return (Boolean) FLAG.get();
    }

    @Override
    public final void init() {

    }
}
