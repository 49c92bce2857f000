package com.android.launcher3;

/** A source of crash-report breadcrumbs that hands each new breadcrumb to the handlers registered with it. */
public interface BreadcrumbRegistrar {
    void registerBreadcrumbHandler(BreadcrumbHandler breadcrumbHandler);
}
