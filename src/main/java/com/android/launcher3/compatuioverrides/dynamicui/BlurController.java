package com.android.launcher3.compatuioverrides.dynamicui;

import android.os.IBinder;

/**
 * Stand-in: blurs what lies behind a window, named by its token. The system's surface blur this
 * stands for is not public API, so it only keeps the last radius asked for a shown window.
 */
public final class BlurController {
    public float blur;

    public void applyBlur(IBinder windowToken, float blur) {
        if (windowToken != null) {
            this.blur = blur;
        }
    }
}
