package com.android.quickstep.views;

import android.content.Context;

/**
 * Stand-in: the launcher's recents panel; compile-only, as this launcher is never the system's
 * recents provider, so none is ever created.
 */
public abstract class LauncherRecentsView extends TaskContainer {
    protected LauncherRecentsView(Context context) {
        super(context);
    }

    /** Lays the panel out again after the launcher's state or insets changed. */
    public void updateRecentsLayout() {
        requestLayout();
    }
}
