package com.android.launcher3;

/** Receives crash-report breadcrumbs from a {@link BreadcrumbRegistrar}. */
public interface BreadcrumbHandler {
    void handleBreadcrumb(String breadcrumb);
}
