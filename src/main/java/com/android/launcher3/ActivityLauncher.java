/*
 * Holds an activity and an intent, and on launch starts that intent for a result with request code
 * 2.
 */
package com.android.launcher3;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher extends ActivityTask {
    public final Intent intent;
    public final int requestCode;
    public final Activity activity;

    public ActivityLauncher(Activity activity, Intent intent) {
        this.intent = intent;
        this.activity = activity;
        this.requestCode = 2;
    }

    @Override
    public void launch() {
        // Skips the start entirely when no intent was supplied.
        if (intent == null) return;
        activity.startActivityForResult(intent, requestCode);
    }
}
