/*
 * Click listener that forwards a press to SettingsActivity.onBackPressed. The stored position
 * selects a switch branch, and every branch, including the default, makes that same call.
 */
package com.android.launcher3;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.activities.SettingsActivity;

public final class SettingsBackClickListener implements View.OnClickListener {
    public final int position;
    public final SettingsActivity activity;

    @Override
    public final void onClick(View v) {
        switch (this.position) {
            case 0: {
                SettingsActivity activity = this.activity;
                // Kotlin null check on the captured activity before it is used.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.onBackPressed();
                return;
            }
            default: {
                SettingsActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.onBackPressed();
                return;
            }
        }
    }

    /**
     * position only chooses a branch in onClick; any int is accepted.
     */
    public SettingsBackClickListener(SettingsActivity settingsActivity, int position) {
        this.position = position;
        this.activity = settingsActivity;
    }
}
