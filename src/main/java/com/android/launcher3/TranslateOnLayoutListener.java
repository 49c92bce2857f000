/*
 * Layout listener that, unless the launcher has the layout flag, shifts the view down by its own
 * laid-out height after each layout.
 */
package com.android.launcher3;

import android.view.View;

import projekt.launcher.ProjektLauncher;

public final class TranslateOnLayoutListener implements View.OnLayoutChangeListener {
    public final ProjektLauncher launcher;

    public TranslateOnLayoutListener(ProjektLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        LayoutFlag layoutFlag = LauncherState.LAYOUT_FLAG;
        if (!launcher.hasFlag(layoutFlag)) {
            // Example: top 100 and bottom 400 give translationY 300, placing the view just below
            // its laid-out position.
            view.setTranslationY((float) bottom - top);
        }
    }
}
