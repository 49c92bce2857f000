/*
 * Runs one of three analytics client calls, chosen by an integer kind, and reads the client from
 * the stored owner only when run. Kind 0 passes a Bundle to setConditionalUserProperty. Kind 1
 * asks for the cached app instance id through a callback. Any other kind reports that an activity
 * stopped.
 */
package com.android.launcher3;

import android.app.Activity;
import android.os.Bundle;

public final class AnalyticsRunnable extends AnalyticsTaskBase {
    public final Object target;
    public final int kind;
    public final Object param;

    /**
     * Always sets kind 2, so run takes the default branch and reports this activity as stopped.
     */
    public AnalyticsRunnable(OwnerHolder ownerHolder, Activity activity) {
        super(ownerHolder.owner, true);
        kind = 2;
        target = ownerHolder;
        param = activity;
    }

    /**
     * The subtype must match param: 0 expects a Bundle and 1 an InstanceIdCallback.
     */
    public AnalyticsRunnable(AnalyticsOwner apiOwner, Object component, int subtype) {
        super(apiOwner, true);
        kind = subtype;
        target = apiOwner;
        param = component;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AnalyticsClient api =
                        ((AnalyticsOwner) target).client;
                AnalyticsUtil.checkNotNull(api);
                api.setConditionalUserProperty((Bundle) param, this.eventName);
                break;
            case 1:
                AnalyticsClient api2 =
                        ((AnalyticsOwner) target).client;
                AnalyticsUtil.checkNotNull(api2);
                api2.getCachedAppInstanceId((InstanceIdCallback) param);
                break;
            default:
                AnalyticsClient api3 =
                        ((OwnerHolder) target).owner.client;
                AnalyticsUtil.checkNotNull(api3);
                Activity component = (Activity) param;
                api3.onActivityStopped(
                        new ActivityCallback<>(component),
                        this.tag
                );
                break;
        }
    }

    @Override
    public final void onCancel() {
        // On cancel only kind 1 acts, handing null to the callback as its result.
        switch (kind) {
            case 1:
                ((InstanceIdCallback) param).setResult(null);
            default:
                break;
        }
    }
}
