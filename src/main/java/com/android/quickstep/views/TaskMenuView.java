package com.android.quickstep.views;

import android.graphics.Rect;

/** The popup menu of a recent-task card; compile-only: this launcher is never the system's recents provider, so no card exists to show it for. */
public final class TaskMenuView {
    /** Scratch rectangle for the menu's position. */
    public static final Rect TEMP_RECT = new Rect();

    /** Set once the menu has closed. */
    public boolean isClosed;

    private TaskMenuView() {
    }

    /** Shows or hides the menu; never reached here, as no menu is ever created. */
    public void setMenuVisible(boolean visible) {
    }

    /** Shows the menu of the card; never reached here, as no task card is ever created. */
    public static boolean showForTask(TaskView taskView) {
        throw new UnsupportedOperationException("No recents provider: task menus are not available");
    }
}
