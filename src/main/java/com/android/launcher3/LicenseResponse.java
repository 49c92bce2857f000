package com.android.launcher3;

/** Body the purchase validation endpoint returns (read by Gson): the licence status code. */
public final class LicenseResponse {
    private int status;

    public int getStatus() {
        return status;
    }
}
