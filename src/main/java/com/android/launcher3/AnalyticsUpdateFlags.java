/*
 * Reports readiness from a single boolean feature flag read through a content URI; the flag
 * defaults to false and is created once, when the class loads.
 */
package com.android.launcher3;

import android.net.Uri;

public final class AnalyticsUpdateFlags implements ReadyCheck {
    public static final FeatureFlag updateWithAnalyticsFix;

    static {
        Uri uri = ConfigUris.getContentUri();
        updateWithAnalyticsFix = new FlagFactory(uri, false, true)
                .createFlag("measurement.collection.service.update_with_analytics_fix", false);
    }

    @Override
    public final boolean isReady() {
        return ((Boolean) updateWithAnalyticsFix.get()).booleanValue();
    }
}
