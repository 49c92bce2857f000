/*
 * Wraps a Play services Status as an ApiException, passing it straight to the superclass.
 */
package com.android.launcher3;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public final class StatusApiException extends ApiException {
    public StatusApiException(Status status) {
        super(status);
    }
}
