package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;

/** Stands in front of the breadcrumb source until the real one is available: handlers registered meanwhile are kept in observers so they can be handed over later. */
public final class ObserverRegistry {
    public volatile BreadcrumbRegistrar delegate;
    public final List<BreadcrumbHandler> observers = new ArrayList<>();
    // Logs Crashlytics-origin analytics events once the analytics connector is available; null before.
    public volatile BlockingEventLogger eventLogger;

    public ObserverRegistry(BreadcrumbRegistrar delegate) {
        this.delegate = delegate;
    }
}
