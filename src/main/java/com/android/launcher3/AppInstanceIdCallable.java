/*
 * Produces an app instance id result in one of two ways, chosen by kind. Kind 0 wraps the source
 * and id in an AppInstanceFetch inside an AppInstanceResult. Kind 1 first checks analytics storage
 * consent for the record, and only then asks the record's analytics instance for its id.
 */
package com.android.launcher3;

import java.util.concurrent.Callable;

public final class AppInstanceIdCallable implements Callable<Object> {
    public final int kind;
    public final Object first;
    public final Object second;

    public AppInstanceIdCallable(ArgChecks analyticsFacade, EventRecord record) {
        kind = 1;
        first = record;
        second = analyticsFacade;
    }

    public AppInstanceIdCallable(AppInstanceSource source, String id) {
        kind = 0;
        first = source;
        second = id;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                AppInstanceSource appInstanceSource = (AppInstanceSource) first;
                String instanceId = (String) second;
                return new AppInstanceResult(new AppInstanceFetch(appInstanceSource, instanceId));
            default:
                EventRecord record = (EventRecord) first;
                String path = record.recordKey;
                AnalyticsUtil.checkNotNull(path);

                ArgChecks checks = (ArgChecks) second;
                ConsentSettings consentSettings = checks.consentFor(path);
                ConsentType consentType = ConsentType.ANALYTICS_STORAGE;
                // Analytics storage must be granted both by the consent stored for the record key
                // and by the consent parsed from its secondary label; if either lacks it, a
                // warning is logged and null is returned instead of an id.
                if (!consentSettings.has(consentType) ||
                        !ConsentSettings.parse(record.secondaryLabel).has(consentType)) {
                    checks.getLogger().log.warn("Analytics storage consent denied. Returning null app instance id");
                    return null;
                }

                AnalyticsInstance analyticsManager = checks.getAnalyticsInstance(record);
                return analyticsManager.getAppInstanceId();
        }
    }
}
