package com.android.launcher3;

import android.content.ComponentName;

/** Decides which apps the launcher lists. */
public class AppFilter {
    public boolean shouldShowApp(ComponentName app) {
        return true;
    }
}
