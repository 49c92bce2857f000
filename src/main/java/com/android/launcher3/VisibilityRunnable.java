package com.android.launcher3;

import android.view.View;

import projekt.launcher.views.BottomInsetView;

/** Sets a view's visibility; kind 0 does nothing. */
public final class VisibilityRunnable implements Runnable {

    public final boolean hidden;
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // The target is a recents animation wrapper; nothing to do
                break;
            // Any nonzero kind needs a BottomInsetView target, or the cast throws. INVISIBLE keeps
            // the view's layout space, unlike GONE.
            default:
                ((BottomInsetView)target).setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
                break;
        }
    }

    public VisibilityRunnable(Object target, boolean hidden, int kind) {
        this.kind = kind;
        this.target = target;
        this.hidden = hidden;
    }
}
