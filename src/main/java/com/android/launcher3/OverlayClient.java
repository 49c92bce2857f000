package com.android.launcher3;

import android.content.Context;

/**
 * Stand-in for the client of the Google feed overlay (the -1 screen and its search sessions). The
 * overlay service is not on this machine: the client never binds, so it has no service and reports
 * no service version.
 */
public final class OverlayClient {
    /** Version of the bound overlay service; -1 while none is bound, which is always here. */
    public static int serviceVersion = -1;

    public final Context context;
    /** The bound overlay service, or null while none is bound. */
    public IDrawerOverlayService overlayService;

    public OverlayClient(Context context) {
        this.context = context;
    }
}
