package com.android.systemui.shared.recents.model;

import android.content.ComponentName;
import android.content.Intent;

/** Compile-only: systemui's recent task. The launcher is never the system's recents provider, so no task is ever loaded for it. */
public final class Task {
    /** What identifies the task. */
    public TaskKey key;

    /** The task's base intent and the user it runs for. */
    public static final class TaskKey {
        public Intent baseIntent;
        public int userId;

        public ComponentName getComponent() {
            return baseIntent.getComponent();
        }
    }
}
