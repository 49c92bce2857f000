package com.android.launcher3;

import android.app.ActivityOptions;
import android.view.View;

/** Makes the options of launches from the launcher: the opened app is revealed from the clicked view. */
public final class ActivityOptionsFactory {
    public ActivityOptions makeOptions(Launcher launcher, View v) {
        if (v == null) {
            return ActivityOptions.makeBasic();
        }
        return ActivityOptions.makeClipRevealAnimation(v, 0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }
}
