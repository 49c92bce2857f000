/*
 * Callback run with a Boolean load result for a task container. It reports the result to the
 * container, makes the task view visible and removes the given overlay from the container's
 * overlay.
 */
package com.android.launcher3;

import com.android.quickstep.views.TaskContainer;
import com.android.quickstep.views.TaskView;

import java.util.function.Consumer;

public final class TaskViewOverlayConsumer implements Consumer {
    public final TaskContainer taskContainer;
    public final TaskView taskView;
    public final PipContentOverlay overlay;

    @Override
    public final void accept(Object obj) {
        // Any argument that is not a Boolean throws ClassCastException here.
        Boolean loaded = (Boolean) obj;
        TaskContainer taskContainer = this.taskContainer;
        taskContainer.onLoadFinished(loaded);
        this.taskView.setVisibility(0);
        taskContainer.getOverlay().remove(this.overlay);
    }

    public TaskViewOverlayConsumer(TaskContainer taskContainer, TaskView taskView,
            PipContentOverlay overlay) {
        this.taskContainer = taskContainer;
        this.taskView = taskView;
        this.overlay = overlay;
    }
}
