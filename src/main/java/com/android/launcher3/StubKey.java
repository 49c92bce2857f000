/*
 * Options type for a Google Play services API that overrides equals and hashCode; both methods
 * throw instead of returning.
 */
package com.android.launcher3;

import com.google.android.gms.common.api.Api;

public final class StubKey implements Api.ApiOptions {
    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
