/*
 * Turns one click listener into one of five actions picked by an integer type, with target and
 * extra cast to the classes that branch expects. onClick chooses the branch, casts the two stored
 * objects, and then either runs the work at once, launches a coroutine, or hands a runnable to the
 * launcher's component runner. Both objects are fixed at construction, so each instance serves one
 * branch for its whole life.
 */
package com.android.launcher3;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.provider.CalendarContract;
import android.view.View;

import androidx.documentfile.provider.DocumentFile;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.android.launcher3.widget.WidgetsBottomSheet;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Objects;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import projekt.launcher.App;
import projekt.launcher.activities.backupreset.RestoreActivity;
import projekt.launcher.views.AppInfoBottomSheet;
import projekt.launcher.views.smartspace.SmartspaceView;

public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Picks the branch in onClick: 0 to 3 each have a case, and any other value, negative ones
     * included, falls to the smartspace calendar branch.
     */
    public final int type;
    /**
     * Must be of the class the chosen branch casts to; a mismatch throws ClassCastException on
     * click, not at construction.
     */
    public final Object target;
    public final Object extra;

    /**
     * Takes target before type, unlike the field order, and checks nothing.
     */
    public ClickDispatcher(Object target, int type, Object extra) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0 -> {
                final var target = (Snackbar) this.target;
                final var extra = (View.OnClickListener) this.extra;
                // The caller's action runs first, so if it throws, the snackbar is not dismissed.
                extra.onClick(v);
                // Dismiss the snackbar after its action has run.
                target.dismiss();
            }
            case 1 -> {
                final var target = (RestoreActivity) this.target;
                final var extra = (DocumentFile) this.extra;
                // The activity's lifecycle scope ties the restore job to the activity, so it is
                // cancelled when the activity is destroyed, and the IO dispatcher keeps the job
                // off the main thread.
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(target);
                BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                        new RestoreJob(target, extra, null));
            }
            case 2 -> {
                final var target = (BaseAppChooserFragment) this.target;
                final var extra = (ItemFilter) this.extra;
                ArrayList<LauncherActivityInfo> apps = new ArrayList<>();
                // Keeps only LauncherActivityInfo entries and drops the rest silently; an empty
                // filter still calls onAppsLoaded with an empty list.
                for (Object item : extra.getItems()) {
                    if (item instanceof LauncherActivityInfo) {
                        apps.add((LauncherActivityInfo) item);
                    }
                }
                target.onAppsLoaded(apps);
            }
            case 3 -> {
                final WidgetsBottomSheet target = (AppInfoBottomSheet) this.target;
                final var extra = (ItemInfo) this.extra;
                ComponentName targetComponent = extra.getTargetComponent();
                // An item with no target component fails here with NullPointerException before
                // anything is run.
                Objects.requireNonNull(targetComponent);
                target.mLauncher.runForComponent(targetComponent, new TaskRunnable2(target, 13, extra));
            }
            default -> {
                final var target = (SmartspaceView) this.target;
                final var extra = (Context) this.extra;
                // While clicks are ignored, the whole branch does nothing.
                if (!target.ignoreClicks) {
                    ContentUris.appendId(CalendarContract.CONTENT_URI.buildUpon().appendPath("time"),
                            System.currentTimeMillis());
                    try {
                        // If no calendar app is saved in the default preferences, or the saved
                        // package has no launch intent or component, the click does nothing.
                        String calendarPackage = App.ServiceLocatorKt.getDefaultPrefs()
                                .getString("pref_calendar_app", null);
                        if (calendarPackage != null) {
                            Intent intent = extra.getPackageManager()
                                    .getLaunchIntentForPackage(calendarPackage);
                            if (intent != null) {
                                // NEW_TASK is needed because the context may not be an activity,
                                // and CLEAR_TASK clears any existing task of that app, so the
                                // calendar opens fresh.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                ComponentName component = intent.getComponent();
                                if (component != null) {
                                    // The launch goes through the launcher's runForComponent with
                                    // the intent wrapped in a runnable, not through a direct
                                    // startActivity here.
                                    Launcher.getLauncher(extra).runForComponent(component,
                                            new DispatchRunnable(extra, 11, intent));
                                }
                            }
                        }
                    } catch (ActivityNotFoundException e) {
                        // The selected calendar app can't be launched.
                    }
                }
            }
        }
    }
}
