/*
 * Dispatches a click to one of five actions chosen by kind, casting the stored target to the type
 * that action needs: running a Runnable, finishing an ActionChooserActivity, calling exitRestore
 * on a RestoreActivity, opening SettingsActivity for a Launcher, or passing a TextView to
 * copyTextViewToClipboard. A target whose type does not match its kind is only caught on click, as
 * a ClassCastException, and not when the listener is built.
 */
package com.android.launcher3;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.activities.ActionChooserActivity;
import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.activities.backupreset.RestoreActivity;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Values 0 to 3 each pick their own case; any other value, negative ones included, takes the
     * TextView case.
     */
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        // The kind selects which view this listener was created for.
        switch (kind) {
            case 0:
                ((Runnable) target).run();
                return;
            case 1:
                Activity actionChooserActivity = (ActionChooserActivity) target;
                int defaultValue = ActionChooserActivity.defaultValue;
                // Rejects a null target before finish is called.
                Intrinsics.checkNotNullParameter(actionChooserActivity, "this$0");
                actionChooserActivity.finish();
                return;
            case 2:
                RestoreActivity restoreActivity = (RestoreActivity) target;
                Intrinsics.checkNotNullParameter(restoreActivity, "this$0");
                // The toolbar's back button leaves the way system back does.
                restoreActivity.exitRestore();
                return;
            case 3:
                Launcher launcher = (Launcher) target;
                Intrinsics.checkNotNullParameter(launcher, "$launcher");
                Intrinsics.checkNotNullParameter(view, "view");
                // The Launcher is only used here; the intent itself is built from the clicked
                // view's context.
                BottomSheetUtils.show(launcher);
                Intent intent = new Intent(view.getContext(), SettingsActivity.class);
                intent.addFlags(270532608);
                // The settings intent carries launch_widgets_fragment set to true and is started
                // from the same context that built it.
                intent.putExtra("launch_widgets_fragment", true);
                view.getContext().startActivity(intent);
                return;
            default:
                LauncherUtilsKt.copyTextViewToClipboard((TextView) target);
                return;
        }
    }
}
