package com.android.launcher3;

import android.content.Context;

import com.android.launcher3.dragndrop.DragLayer;

/** Animates the launcher's content around app launches and returns; the reset after a launch can be run later. */
public class LauncherAppTransitionManagerImpl {
    protected final Context context;

    public LauncherAppTransitionManagerImpl(Context context) {
        this.context = context;
    }

    /** Puts the launcher's content back as it was before a launch animation moved or faded it. */
    public void runDeferredTransition() {
        Launcher launcher = Launcher.getLauncher(context);
        DragLayer content = launcher == null ? null : launcher.dragLayer;
        if (content != null) {
            content.setAlpha(1f);
            content.setTranslationY(0f);
            content.setScaleX(1f);
            content.setScaleY(1f);
        }
    }
}
