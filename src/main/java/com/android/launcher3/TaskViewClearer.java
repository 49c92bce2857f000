/*
 * Handles the end of an animator for a task container. On success it dismisses each task, removes
 * all views and resets the container. In every case it then clears the container's pending end
 * reference.
 */
package com.android.launcher3;

import com.android.quickstep.views.TaskContainer;

import java.util.function.Consumer;

public final class TaskViewClearer implements Consumer {
    public final TaskContainer container;

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        AnimatorEndDispatcher.EndEvent endEvent = (AnimatorEndDispatcher.EndEvent) obj;
        TaskContainer taskContainer = this.container;
        // On a successful end every task is dismissed and the container is cleared.
        if (endEvent.success) {
            // The count is read once before the loop, so the bound is fixed even if dismissing
            // changes the container.
            int taskCount = taskContainer.getTaskCount();
            for (int i = 0; i < taskCount; i++) {
                taskContainer.dismissTask(taskContainer.getTaskAt(i).view, -1, endEvent, false);
            }
            taskContainer.removeAllViews();
            taskContainer.resetState();
        }
        // This runs on failure too, so the container never keeps a finished end pending.
        taskContainer.pendingEnd = null;
    }

    public TaskViewClearer(TaskContainer taskContainer) {
        this.container = taskContainer;
    }
}
