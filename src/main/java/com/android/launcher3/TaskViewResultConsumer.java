/*
 * Handles the end of a task view animation. On success it launches the task, handing the callback
 * on, and logs the launch; on failure it reports false to the callback. In both cases it clears
 * the container's end dispatcher afterwards.
 */
package com.android.launcher3;

import com.android.quickstep.TaskUtils;
import com.android.quickstep.views.TaskContainer;
import com.android.quickstep.views.TaskView;
import com.android.systemui.shared.recents.model.Task;

import java.util.function.Consumer;

public final class TaskViewResultConsumer implements Consumer {
    public final Consumer callback;
    public final TaskContainer taskContainer;
    public final TaskView taskView;

    public TaskViewResultConsumer(TaskContainer taskContainer, TaskViewOverlayConsumer taskViewOverlayConsumer, TaskView taskView2) {
        this.taskContainer = taskContainer;
        this.callback = taskViewOverlayConsumer;
        this.taskView = taskView2;
    }

    @Override
    public final void accept(Object obj) {
        AnimatorEndDispatcher.EndEvent endEvent = (AnimatorEndDispatcher.EndEvent) obj;
        if (endEvent.success) {
            final TaskView taskView2 = this.taskView;
            // The launch result reaches the callback through a TaskViewConsumer, and the
            // container's handler is passed along.
            taskView2.launchTask(false, new TaskViewConsumer(this.callback, taskView2), this.taskContainer.getHandler());
            Task task = taskView2.task;
            // Logging needs the task key, so it is skipped when the view has no task.
            if (task != null) {
                this.taskContainer.activity.getUserEventDispatcher().logEvent(endEvent.code, 2, this.taskContainer.indexOfChild(this.taskView), TaskUtils.getLaunchComponentKeyForTask(task.key));
            }
        } else {
            this.callback.accept(Boolean.FALSE);
        }
        // Cleared after every event, success or failure, so the container no longer holds this
        // finished dispatcher.
        this.taskContainer.animatorEndDispatcher = null;
    }
}
