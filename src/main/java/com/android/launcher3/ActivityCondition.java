package com.android.launcher3;

import android.app.Activity;

// A condition on an activity's state, checked with isMet().
public abstract class ActivityCondition<T extends Activity> {
    public final T activity;

    public ActivityCondition(T activity) {
        this.activity = activity;
    }

    public abstract boolean isMet();
}
