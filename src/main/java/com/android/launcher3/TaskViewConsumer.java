/*
 * Wraps a boolean result callback for a task launch. It forwards the result and, when the result
 * is false, also tells the task view that the launch failed.
 */
package com.android.launcher3;

import com.android.quickstep.views.TaskView;

import java.util.function.Consumer;

public final class TaskViewConsumer implements Consumer {
    public final Consumer callback;
    public final TaskView taskView;

    public TaskViewConsumer(Consumer consumer, TaskView taskView) {
        this.callback = consumer;
        this.taskView = taskView;
    }

    @Override
    public final void accept(Object obj) {
        // The callback sees the result before the task view is told about a failure.
        this.callback.accept(((Boolean) obj).booleanValue());
        if (!((Boolean) obj).booleanValue()) {
            this.taskView.notifyTaskLaunchFailed("g9qDM7gVZBt64SIbmS1jd3TdFeN5i");
        }
    }
}
