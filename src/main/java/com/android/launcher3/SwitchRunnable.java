/*
 * Single Runnable type that picks one of many unrelated actions by the int kind and casts target
 * to the type that action needs. kind and target are fixed at construction, so a mismatched pair
 * fails with ClassCastException only when run() executes, not when the runnable is built. Many
 * branches hand off to a method of the target. Others do the work inline, such as clearing
 * progress flags, opening settings, refreshing package state for each user profile, or marking the
 * first start done.
 */
package com.android.launcher3;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LauncherActivityInfo;
import android.os.UserHandle;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.android.launcher3.compat.UserManagerCompat;
import com.android.launcher3.widget.WidgetsFullSheet;
import com.android.quickstep.MotionEventQueue;
import com.android.quickstep.TouchInteractionService;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.activities.IntroActivity;
import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.activities.backupreset.RestoreActivity;
import projekt.launcher.fragments.layout.InterfaceFragment;

/** Runs one of several actions on the given target, selected by {@code kind}. */
public final class SwitchRunnable implements Runnable {

    /**
     * Picks the branch in run(). Unlisted values (1, 13, negatives, above 20) take the default
     * branch, so their target must be a SnackbarHolder.
     */
    public final int kind;
    /**
     * Its runtime type must match kind. For example, kind 8 needs a WidgetsFullSheet and kind 16 a
     * ProjektLauncher.
     */
    public final Object target;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ViewRefresher.refresh((ViewRefresher) target);
                return;
            case 2:
                ActivityStarter.startDeferred((ActivityStarter) target);
                return;
            case 3:
                VisibilityUpdater.update((DropTargetBar) target);
                return;
            case 4:
                // When the count reaches zero, the worker thread goes back to background priority (10).
                if (--((CountdownLatch) target).count <= 0) {
                    android.os.Process.setThreadPriority(BackgroundThreads.worker.getThreadId(), 10);
                }
                return;
            case 5:
                ((StateManager) target).showCase(false);
                return;
            case 6: {
                ProgressHolder holder = (ProgressHolder) target;
                Launcher launcher = holder.launcher;
                // With no launcher attached the whole branch is skipped. Otherwise the flags are
                // reset and onFlagsChanged is called only if any were set, so a holder already at
                // 0 gets no callback, but the drag listener is cleared either way.
                if (launcher != null) {
                    StateFlags stateFlags = holder.stateFlags;
                    if (stateFlags.flags != 0) {
                        stateFlags.flags = 0;
                        stateFlags.onFlagsChanged();
                    }
                    holder.launcher.dragLayer.setOnDragListener(null);
                }
                return;
            }
            case 7: {
                View view = (View) target;
                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                Launcher.getLauncher(view.getContext())
                        .startActivity(new Intent(view.getContext(), SettingsActivity.class).addFlags(270532608));
                return;
            }
            case 8: {
                WidgetsFullSheet sheet = (WidgetsFullSheet) target;
                // Freezing layout before the open animator starts keeps the list from relaying out
                // during the animation, while the fade view reaches full alpha over 150 ms.
                sheet.recyclerView.setLayoutFrozen(true);
                sheet.openAnimator.start();
                sheet.fadeInView.animate().alpha(1.0F).setDuration(150L);
                return;
            }
            case 9:
                MotionEventQueue.handleQueue((MotionEventQueue) target);
                return;
            case 10:
                TouchInteractionService.runDeferredInit((TouchInteractionService) target);
                return;
            case 11:
                ((DeferredAction) target).run();
                return;
            case 12:
                ((AnimatorEndDispatcher) target).notifyEnd(3, true);
                return;
            case 14:
                ((Iterator) target).remove();
                return;
            case 15:
                ((ActivityLauncher) target).launch();
                return;
            case 16: {
                ProjektLauncher launcher = (ProjektLauncher) target;
                // The app list is fetched once and reused for every profile, so the model gets one
                // onPackageChanged per app per user. For example, 3 profiles and 10 activities
                // give 30 calls, and a package with several activities is reported once per
                // activity.
                ArrayList apps = LauncherUtilsKt.getLauncherActivitiesExcludingSelf(launcher);
                for (UserHandle user : UserManagerCompat.getInstance(launcher).getUserProfiles()) {
                    for (LauncherActivityInfo info : (ArrayList<LauncherActivityInfo>) apps) {
                        String packageName = info.getComponentName().getPackageName();
                        LauncherAppState.getInstance(launcher).model.onPackageChanged(packageName, user);
                    }
                }
                return;
            }
            case 17: {
                IntroActivity activity = (IntroActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // apply writes asynchronously, so clearing pref_first_start does not block the
                // posting of the delayed task below.
                SharedPreferences.Editor editor = App.ServiceLocatorKt.getDefaultPrefs().edit();
                Intrinsics.checkNotNullExpressionValue(editor, "editor");
                editor.putBoolean("pref_first_start", false);
                editor.apply();
                ActivityIntroBinding binding = activity.binding;
                // An unset binding throws here, after the preference has already been cleared, so
                // the flag can end up false without the follow-up task being posted.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Follow-up task 12 for the activity runs 200 ms later on the root view's handler.
                binding.root.postDelayed(new TaskRunnable3(12, activity), 200L);
                return;
            }
            case 18: {
                RestoreActivity activity = (RestoreActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The progress update is posted to the UI thread, while completeRestore runs right
                // away on the current thread, so the restore may start before the progress change
                // appears.
                activity.runOnUiThread(new ProgressRunnable(activity, false, 2));
                activity.completeRestore();
                return;
            }
            case 19: {
                InterfaceFragment fragment = (InterfaceFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                NavHostFragment.findNavController(fragment)
                        .navigate(R.id.action_interfaceFragment_to_biometricsFragment, null);
                return;
            }
            case 20: {
                Activity activity = (Activity) target;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                ProfileBackupUtils.updateActivity(activity);
                return;
            }
            default: {
                // The snackbar is removed from the drag layer before its action runs, so the
                // action sees it already detached. A null action is simply skipped.
                SnackbarHolder holder = (SnackbarHolder) target;
                Launcher.getLauncher(holder.getContext()).dragLayer.removeView(holder);
                Runnable onDismissed = holder.action;
                if (onDismissed != null) {
                    onDismissed.run();
                }
                return;
            }
        }
    }

    /**
     * Nothing here checks that target suits kind.
     */
    public SwitchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
