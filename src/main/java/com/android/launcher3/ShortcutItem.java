package com.android.launcher3;

import android.content.Intent;

/** The launcher item of a resolved search result: the intent that opens its activity as the app's launcher entry. */
public final class ShortcutItem {
    public final ResolvedActivity activity;
    public final Intent intent;

    public ShortcutItem(ResolvedActivity activity) {
        this.activity = activity;
        this.intent = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(activity.component)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }
}
