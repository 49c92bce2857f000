package com.android.quickstep.views;

/** The popup menu of a recent-task card; compile-only: this launcher is never the system's recents provider, so no card exists to show it for. */
public final class TaskMenuView {
    private TaskMenuView() {
    }

    /** Shows the menu of the card; never reached here, as no task card is ever created. */
    public static boolean showForTask(TaskView taskView) {
        throw new UnsupportedOperationException("No recents provider: task menus are not available");
    }
}
