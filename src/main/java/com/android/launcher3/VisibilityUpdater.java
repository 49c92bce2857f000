package com.android.launcher3;

import android.view.View;

/** Brings a drop target bar's visibility in line with its fade: hidden once fully faded out, so it takes no touches. */
public final class VisibilityUpdater {
    public static void update(DropTargetBar bar) {
        bar.setVisibility(bar.getAlpha() > 0f ? View.VISIBLE : View.INVISIBLE);
    }
}
