package com.android.quickstep.views;

import android.content.Context;
import android.widget.FrameLayout;

/** A recent-task card of the system recents screen; compile-only: this launcher is never the recents provider, so none is ever created. */
public abstract class TaskView extends FrameLayout {
    protected TaskView(Context context) {
        super(context);
    }
}
