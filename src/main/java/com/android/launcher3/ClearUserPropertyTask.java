/*
 * When run, fetches the client from its analytics owner and asks it to clear a conditional user
 * property by name, origin and parameter bundle.
 */
package com.android.launcher3;

import android.os.Bundle;

public final class ClearUserPropertyTask extends AnalyticsTaskBase {
    public final AnalyticsOwner api;
    public final String name;
    public final String origin;
    public final Bundle params;

    public ClearUserPropertyTask(AnalyticsOwner apiOwner, String str, String str2, Bundle bundle) {
        super(apiOwner, true);
        api = apiOwner;
        name = str;
        origin = str2;
        params = bundle;
    }

    @Override
    public final void run() {
        // The client is read when the task runs, not when it is built.
        AnalyticsClient api = this.api.client;
        AnalyticsUtil.checkNotNull(api);
        api.clearConditionalUserProperty(name, origin, params);
    }
}
