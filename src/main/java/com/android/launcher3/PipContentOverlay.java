package com.android.launcher3;

import android.content.Context;
import android.view.View;

/**
 * Compile-only stand-in for the system shell's content overlay laid over a task card while the
 * task loads; this launcher is never the recents provider, so none is ever shown.
 */
public final class PipContentOverlay extends View {
    public PipContentOverlay(Context context) {
        super(context);
    }
}
