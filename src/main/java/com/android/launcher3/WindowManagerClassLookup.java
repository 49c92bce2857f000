/*
 * Function0 that loads android.view.WindowManagerGlobal by name, returning its Class or null when
 * loading fails.
 */
package com.android.launcher3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import android.util.Log;

public final class WindowManagerClassLookup extends Lambda implements Function0 {
    public static final WindowManagerClassLookup INSTANCE = new WindowManagerClassLookup();

    public WindowManagerClassLookup() {
        super(0);
    }

    @Override
    public final Object invoke() {
        Class cls = null;
        try {
            cls = Class.forName("android.view.WindowManagerGlobal");
        } catch (Throwable th) {
            // Any throwable, checked or not, is logged as a warning, and the method then returns
            // null.
            Log.w("WindowManagerSpy", th);
        }
        return cls;
    }
}
