/*
 * Specializes MainThreadExecutor by always handing it the application's main looper.
 */
package com.android.launcher3;

import android.os.Looper;

public final class MainThreadHandler extends MainThreadExecutor {
    public MainThreadHandler() {
        super(Looper.getMainLooper());
    }
}
