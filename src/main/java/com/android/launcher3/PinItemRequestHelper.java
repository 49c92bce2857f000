package com.android.launcher3;

import android.annotation.TargetApi;
import android.content.pm.LauncherApps;
import android.os.Build;
import android.os.Bundle;

/** Answers an app's request to pin a shortcut or widget (API 26 on). */
@TargetApi(Build.VERSION_CODES.O)
public final class PinItemRequestHelper {
    private PinItemRequestHelper() {
    }

    /** Accepts the request with the options (the widget id); false when the request is no longer valid. */
    public static boolean accept(LauncherApps.PinItemRequest request, Bundle options) {
        return request.isValid() && request.accept(options);
    }
}
