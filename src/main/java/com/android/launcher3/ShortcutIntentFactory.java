package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;

/** Builds the intents that drawer items open. */
public final class ShortcutIntentFactory {
    private ShortcutIntentFactory() {
    }

    /** The launcher intent that starts the given activity in a new task. */
    public static Intent createComponentIntent(ComponentName component) {
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(component)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }
}
