package com.android.quickstep.views;

/**
 * Stand-in for the recents screen that holds the task cards (the system recents/overview is not available here:
 * this launcher is never the recents provider, so none is ever created).
 */
public class TaskViewHost {

    /** The listener of one host's task changes. */
    public final class TaskViewListener {
        public final TaskViewHost outer = TaskViewHost.this;
    }

    /** Shows the card again with its task's current look. */
    public void updateTaskView(TaskView taskView, boolean visible, boolean animate) {
        taskView.setVisibility(visible ? TaskView.VISIBLE : TaskView.INVISIBLE);
        taskView.invalidate();
    }
}
