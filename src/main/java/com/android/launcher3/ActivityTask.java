package com.android.launcher3;

// A deferred step that starts an activity when launch() is called.
public abstract class ActivityTask {
    public abstract void launch();
}
