package com.android.quickstep;

import com.android.quickstep.views.TaskActionView;
import com.android.quickstep.views.TaskView;

/** Stand-in for the recents task menu's system actions; compile-only: this launcher is never the system's recents provider, so no task card offers them. */
public final class TaskSystemShortcut {
    private TaskSystemShortcut() {
    }

    /** The split-screen action of a task card. */
    public static final class SplitScreen {
        private SplitScreen() {
        }

        /** Docks the card's task in split screen; never reached here, as no task card is ever created. */
        public static void startSplitScreen(TaskActionView actionView, TaskView taskView) {
            throw new UnsupportedOperationException("No recents provider: split screen from recents is not available");
        }
    }
}
