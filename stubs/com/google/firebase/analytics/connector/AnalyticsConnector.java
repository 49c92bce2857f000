// Stand-in for Firebase Analytics' AnalyticsConnector (no registry here serves Firebase): the bridge Crashlytics uses to log and listen to analytics events.
package com.google.firebase.analytics.connector;

import android.os.Bundle;

public interface AnalyticsConnector {
    void logEvent(String origin, String name, Bundle params);

    AnalyticsConnectorHandle registerAnalyticsConnectorListener(String origin, AnalyticsConnectorListener listener);

    interface AnalyticsConnectorListener {
        void onMessageTriggered(int id, Bundle extras);
    }

    interface AnalyticsConnectorHandle {
    }
}
