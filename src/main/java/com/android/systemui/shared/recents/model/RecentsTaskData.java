package com.android.systemui.shared.recents.model;

/**
 * Stand-in: the loaded data of a recent task handed to the recents panel; compile-only, as this
 * launcher is never the system's recents provider, so no task data is ever loaded.
 */
public final class RecentsTaskData {
    private RecentsTaskData() {
    }
}
