package com.android.launcher3;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;

/** Routes analytics events from the connector: those logged under the Crashlytics origin to eventReceiver, all others to breadcrumbReceiver. */
public final class AnalyticsListener implements AnalyticsConnector.AnalyticsConnectorListener {
    public volatile EventReceiver breadcrumbReceiver;
    public volatile EventReceiver eventReceiver;

    /** Takes one analytics event by name with its parameters. */
    public interface EventReceiver {
        void onEvent(String name, Bundle params);
    }

    @Override
    public void onMessageTriggered(int id, Bundle extras) {
        if (extras == null) {
            return;
        }
        Bundle params = extras.getBundle("params");
        if (params == null) {
            params = new Bundle();
        }
        EventReceiver receiver = "clx".equals(params.getString("_o")) ? eventReceiver : breadcrumbReceiver;
        if (receiver != null) {
            receiver.onEvent(extras.getString("name"), params);
        }
    }
}
