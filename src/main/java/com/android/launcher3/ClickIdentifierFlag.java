/*
 * Exposes a boolean feature flag that is built once, when the class loads, from a URI with a
 * default of false, and reads its current value on every isClickIdentifierEnabled call.
 */
package com.android.launcher3;

import android.net.Uri;

public final class ClickIdentifierFlag implements IconSettings {
    public static final FeatureFlag clickIdentifierFlag;

    static {
        Uri uri = UriProvider.buildUri();
        clickIdentifierFlag = new FlagBuilder(uri, false, true)
                .booleanFlag("measurement.client.click_identifier_control.dev", false);
    }

    @Override
    public final boolean isClickIdentifierEnabled() {
        return ((Boolean) clickIdentifierFlag.getValue()).booleanValue();
    }
}
