package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The root of the launcher's window, behind the wallpaper scrim and the drag layer. */
public class LauncherRootView extends FrameLayout {
    public LauncherRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
