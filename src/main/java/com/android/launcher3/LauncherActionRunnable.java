/*
 * Runs one deferred launcher action, chosen by a kind code and applied to a captured target
 * object. The run method switches on kind and casts the target to the type that branch expects. It
 * then does that branch's single step: posting clock work, setting a state, recreating an
 * activity, hiding fingerprint-lock preferences, listing launcher activities, opening a URL,
 * cancelling indicator animations, flushing queued drop work or invoking a Kotlin function. Kinds
 * without a case, such as 0, 1, 3, 4, 11 and 12, fall to the default branch, which dismisses a
 * snackbar. A wrong kind and target pairing throws ClassCastException.
 */
package com.android.launcher3;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

import com.android.launcher3.dragndrop.DragLayer;
import com.android.launcher3.pageindicators.PageIndicatorDots;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import kotlin.jvm.functions.Function0;

import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.activities.ActionChooserActivity;
import projekt.launcher.fragments.layout.InterfaceFragment;

public final class LauncherActionRunnable implements Runnable
{
    public final int kind;
    public final Object target;

    public LauncherActionRunnable(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        final Object target = this.target;
        // Each kind selects one deferred action on the captured target.
        switch (kind) {
            default: {
                // Every kind with no case of its own reaches this branch, so its target must be a
                // SnackbarHolder.
                final SnackbarHolder snackbar = (SnackbarHolder)target;
                snackbar.dismiss(true);
                return;
            }
            case 19: {
                final projekt.launcher.utils.clock.ClockIconManager clockUpdater = (projekt.launcher.utils.clock.ClockIconManager)target;
                // The clock work is not done here: it is wrapped in a TaskRunnable3 of kind 15 and
                // passed to a freshly made MainThreadHandler's execute.
                new MainThreadHandler().execute((Runnable)new TaskRunnable3(15, (Object)clockUpdater));
                return;
            }
            case 18: {
                ((StateController)target).setState(1);
                return;
            }
            case 17: {
                final projekt.launcher.payments.BillingPurchaseManager recreator = (projekt.launcher.payments.BillingPurchaseManager)target;
                final Reference activityRef = recreator.activityRef;
                // If the reference is null or already cleared, nothing is recreated, yet the
                // reference is dropped either way, so a second run does nothing.
                if (activityRef != null) {
                    final Activity activity = (Activity)activityRef.get();
                    if (activity != null) {
                        activity.recreate();
                    }
                }
                recreator.activityRef = null;
                return;
            }
            case 16: {
                // Hides the four fingerprint-lock related preferences, then unchecks the
                // fingerprint-lock preference itself.
                final InterfaceFragment interfaceFragment = (InterfaceFragment)target;
                ((Preference)interfaceFragment.fingerprintLockFragment.getValue()).setVisible(false);
                ((Preference)interfaceFragment.fingerprintLockTimeout.getValue()).setVisible(false);
                ((Preference)interfaceFragment.fingerprintLockBehavior.getValue()).setVisible(false);
                ((Preference)interfaceFragment.hideRecentsLockedApps.getValue()).setVisible(false);
                interfaceFragment.getFingerprintLock().setChecked(false);
                return;
            }
            case 15: {
                final ActionChooserActivity activity2 = (ActionChooserActivity)target;
                // The activity list is built here, then posted with the activity to its main
                // handler inside a TaskRunnable2 of kind 9.
                final ArrayList actions = LauncherUtilsKt.getLauncherActivitiesExcludingSelf(activity2);
                activity2.mainHandler.post((Runnable)new TaskRunnable2(activity2, 9, actions));
                return;
            }
            case 14: {
                final Context context = (ProjektLauncher)target;
                final HashSet<String> packageNames = ProjektLauncher.PACKAGE_NAMES;
                // Opens the URL from the google_companion_dialog_url string resource with an
                // ACTION_VIEW intent; startActivity throws ActivityNotFoundException if nothing
                // can handle it.
                final Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(context.getString(R.string.google_companion_dialog_url)));
                context.startActivity(intent);
                return;
            }
            case 13: {
                ((DeferredStateUpdate)target).apply();
                return;
            }
            case 10: {
                final ScheduledUpdate scheduledUpdate = (ScheduledUpdate)target;
                final int updateDelay = ScheduledUpdate.UPDATE_DELAY;
                scheduledUpdate.performUpdate();
                return;
            }
            case 9: {
                final PageIndicatorAnimator indicatorAnimator = (PageIndicatorAnimator)target;
                // Pending animations are cancelled first, then any running set is cancelled and
                // cleared, so isAnimating ends false whether or not a set existed.
                indicatorAnimator.cancelPendingAnimations();
                final AnimatorSet animatorSet = indicatorAnimator.animatorSet;
                if (animatorSet != null) {
                    animatorSet.cancel();
                    indicatorAnimator.animatorSet = null;
                }
                indicatorAnimator.isAnimating = false;
                return;
            }
            case 8: {
                final PageIndicatorDots pageIndicatorDots = (PageIndicatorDots)target;
                final int animationDuration = PageIndicatorDots.ANIMATION_DURATION;
                // Fades the pagination dots to fully transparent.
                pageIndicatorDots.animatePaginationToAlpha(0.0f);
                return;
            }
            case 7: {
                // Delegates to the static onFrame, passing the scheduler as its argument.
                AnimationScheduler.onFrame((AnimationScheduler)target);
                return;
            }
            case 6: {
                ((DragLayer)target).clearAnimatedView();
                return;
            }
            case 5: {
                final ButtonDropTarget deleteDropTarget = (DeleteDropTarget)target;
                final int deleteMode = DeleteDropTarget.MODE_DELETE;
                final DropHandler dropHandler = deleteDropTarget.launcher.dropHandler;
                dropHandler.preparingToUndo = false;
                // The queued runnables are each handed to the drop handler's executor in list
                // order, not dropped.
                final ArrayList pendingRunnables = dropHandler.pendingRunnables;
                final Iterator<Runnable> iterator = pendingRunnables.iterator();
                while (iterator.hasNext()) {
                    dropHandler.executor.execute((Runnable)iterator.next());
                }
                // The list is cleared only after the loop so the iterator is not invalidated
                // mid-iteration.
                pendingRunnables.clear();
                return;
            }
            case 2: {
                ((Function0)target).invoke();
                return;
            }
        }
    }
}
