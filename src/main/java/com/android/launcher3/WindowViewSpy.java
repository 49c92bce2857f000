package com.android.launcher3;

import android.view.View;

import java.util.ArrayList;

/** Holds the root views of the app's windows: WindowManagerSpyHolder makes this the window manager's own list. */
public final class WindowViewSpy {
    public final ArrayList<View> trackedViews = new ArrayList<>();
}
