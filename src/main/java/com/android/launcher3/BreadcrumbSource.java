package com.android.launcher3;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/** Turns each analytics event into a "$A$:" breadcrumb (its name and parameters as JSON) for the registered handler. */
public final class BreadcrumbSource implements BreadcrumbRegistrar, AnalyticsListener.EventReceiver {
    private volatile BreadcrumbHandler handler;

    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler breadcrumbHandler) {
        handler = breadcrumbHandler;
    }

    @Override
    public void onEvent(String name, Bundle params) {
        BreadcrumbHandler current = handler;
        if (current == null) {
            return;
        }
        try {
            JSONObject parameters = new JSONObject();
            for (String key : params.keySet()) {
                parameters.put(key, params.get(key));
            }
            JSONObject event = new JSONObject();
            event.put("name", name);
            event.put("parameters", parameters);
            current.handleBreadcrumb("$A$:" + event);
        } catch (JSONException e) {
            // An event that cannot be written as JSON is left out of the breadcrumbs.
        }
    }
}
