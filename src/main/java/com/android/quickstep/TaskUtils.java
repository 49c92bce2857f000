package com.android.quickstep;

import android.os.UserHandle;

import com.android.launcher3.ComponentKey;
import com.android.systemui.shared.recents.model.Task;

/** Helpers for the system's recent tasks; reached only from task cards, which this launcher never creates. */
public final class TaskUtils {
    private TaskUtils() {
    }

    /** The activity and user a task was started for. */
    public static ComponentKey getLaunchComponentKeyForTask(Task.TaskKey key) {
        return new ComponentKey(key.getComponent(), UserHandle.of(key.userId));
    }
}
