package com.android.launcher3;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;

/** Logs analytics events through the connector under the Crashlytics origin "clx". */
public final class OriginEventLogger {
    public final AnalyticsConnector analyticsConnector;

    public OriginEventLogger(AnalyticsConnector analyticsConnector) {
        this.analyticsConnector = analyticsConnector;
    }

    public void logEvent(String name, Bundle params) {
        analyticsConnector.logEvent("clx", name, params);
    }
}
