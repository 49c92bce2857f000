/*
 * Holds one analytics service, which is passed through AnalyticsUtil.checkNotNull on construction.
 */
package com.android.launcher3;

public final class ServiceHolder {
    public final AnalyticsService service;

    public ServiceHolder(AnalyticsService service) {
        AnalyticsUtil.checkNotNull(service);
        this.service = service;
    }
}
