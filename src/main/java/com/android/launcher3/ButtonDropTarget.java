package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A labelled button at the top of the screen that dragged items can be dropped on. */
public class ButtonDropTarget extends TextView {
    public final Launcher launcher;

    public ButtonDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.launcher = Launcher.getLauncher(context);
    }
}
