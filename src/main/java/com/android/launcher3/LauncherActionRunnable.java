package com.android.launcher3;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.LocaleList;

import androidx.preference.Preference;

import com.android.launcher3.dragndrop.DragLayer;
import com.android.launcher3.pageindicators.PageIndicatorDots;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import kotlin.jvm.functions.Function0;

import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.activities.ActionChooserActivity;
import projekt.launcher.fragments.layout.InterfaceFragment;

/**
 * One Runnable type for many deferred actions. The kind chooses the action, and target is cast to
 * the type that action expects, so a mismatched kind and target pair throws ClassCastException
 * only when run.
 */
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
        Object localeList = null;
        // Each kind selects one deferred action on the captured target.
        switch (kind) {
            // Kind 1 and any value not listed below end up here, so target must then be a
            // SnackbarHolder.
            default: {
                final SnackbarHolder snackbar = (SnackbarHolder)target;
                snackbar.dismiss(true);
                return;
            }
            case 19: {
                final projekt.launcher.utils.clock.ClockIconManager clockUpdater = (projekt.launcher.utils.clock.ClockIconManager)target;
                final ComponentName clockComponent = projekt.launcher.utils.clock.ClockIconManager.CLOCK_COMPONENT;
                // The updater is not run inline; it is handed to MainThreadHandler wrapped as a
                // TaskRunnable3 of kind 15.
                new MainThreadHandler().execute((Runnable)new TaskRunnable3(15, (Object)clockUpdater));
                return;
            }
            case 18: {
                ((StateController)target).setState(1);
                return;
            }
            case 17: {
                final projekt.launcher.payments.BillingPurchaseManager recreator = (projekt.launcher.payments.BillingPurchaseManager)target;
                // The activity may already be gone, so recreate only runs when both the reference
                // and its referent are non-null.
                final Reference activityRef = recreator.activityRef;
                if (activityRef != null) {
                    final Activity activity = (Activity)activityRef.get();
                    if (activity != null) {
                        activity.recreate();
                    }
                }
                // Clearing the reference makes a second run of this action do nothing.
                recreator.activityRef = null;
                return;
            }
            case 16: {
                final InterfaceFragment interfaceFragment = (InterfaceFragment)target;
                final String[] preferenceKeys = InterfaceFragment.fingerprintKeys;
                ((Preference)interfaceFragment.fingerprintLockFragment.getValue()).setVisible(false);
                ((Preference)interfaceFragment.fingerprintLockTimeout.getValue()).setVisible(false);
                ((Preference)interfaceFragment.fingerprintLockBehavior.getValue()).setVisible(false);
                ((Preference)interfaceFragment.hideRecentsLockedApps.getValue()).setVisible(false);
                interfaceFragment.getFingerprintLock().setChecked(false);
                return;
            }
            case 15: {
                final ActionChooserActivity activity2 = (ActionChooserActivity)target;
                final int defaultAction = ActionChooserActivity.defaultValue;
                // The list is built on the thread running this action and delivered through the
                // activity's main handler as a TaskRunnable2 of kind 9.
                final ArrayList actions = LauncherUtilsKt.getLauncherActivitiesExcludingSelf(activity2);
                activity2.mainHandler.post((Runnable)new TaskRunnable2(activity2, 9, actions));
                return;
            }
            case 14: {
                final Context context = (ProjektLauncher)target;
                final HashSet<String> packageNames = ProjektLauncher.PACKAGE_NAMES;
                // If no installed app handles this URL, startActivity throws
                // ActivityNotFoundException.
                final Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(context.getString(R.string.google_companion_dialog_url)));
                context.startActivity(intent);
                return;
            }
            case 13: {
                ((DeferredStateUpdate)target).apply();
                return;
            }
            case 12: {
                final SideSheetBehavior.OvgF2Z5rcgUS settlingTracker = (SideSheetBehavior.OvgF2Z5rcgUS)target;
                settlingTracker.gsf6VeKx2S8So = false;
                final SideSheetBehavior behavior = settlingTracker.this$0;
                final SettleDragHelper dragHelper = behavior.xU4NcgvaFE;
                // While the drag helper is still settling, the tracker is fed its own current
                // value again. Once settling stops, the behavior is only updated when its state
                // field equals 2.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    settlingTracker.Hs5NKLQPR5OufHYdpnapvd5m18j(settlingTracker.Hs5NKLQPR5OufHYdpnapvd5m18j);
                    return;
                }
                if (behavior.xfvAiCzbBMl7q2j8j0yIEAfHv0U == 2) {
                    behavior.QvJAFXdtKRQ(settlingTracker.Hs5NKLQPR5OufHYdpnapvd5m18j);
                    return;
                }
                return;
            }
            case 11: {
                final com.android.systemui.shared.recents.model.g9qDM7gVZBt64SIbmS1jd3TdFeN5i sharedModel = (com.android.systemui.shared.recents.model.g9qDM7gVZBt64SIbmS1jd3TdFeN5i)target;
                final com.android.systemui.shared.recents.model.OvgF2Z5rcgUS pendingItem = (com.android.systemui.shared.recents.model.OvgF2Z5rcgUS)((ValueHolder)sharedModel.xc85Bl9sHTstFQSv0ajohaQyg).value;
                // Nothing happens when this flag is already set.
                if (!pendingItem.rmZ8UhoykbLz0tfrjUECh5XEDf) {
                    pendingItem.j7TpdjKjqCEgoQ8jAH = true;
                    pendingItem.dFLTl06Itf9k();
                }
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
                // Pending animations are cancelled before the running set. The set is dropped
                // afterwards so a later run skips it, and isAnimating is cleared on every path.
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
                // Fades the dots to fully transparent.
                pageIndicatorDots.animatePaginationToAlpha(0.0f);
                return;
            }
            case 7: {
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
                // The undo window is over. Runnables held back while undo was possible now go to
                // the executor in list order. The list is cleared afterwards so none is queued
                // twice.
                dropHandler.preparingToUndo = false;
                final ArrayList pendingRunnables = dropHandler.pendingRunnables;
                final Iterator<Runnable> iterator = pendingRunnables.iterator();
                while (iterator.hasNext()) {
                    dropHandler.executor.execute((Runnable)iterator.next());
                }
                pendingRunnables.clear();
                return;
            }
            case 4: {
                ((androidx.emoji2.text.MtiuDfo6Pztayrs8Cx.LrWWYcw7WoHJEGrHX0zV3i7H)target).HST5E3IJSo4LUTMir();
                return;
            }
            case 3: {
                ((androidx.biometric.MV8mKOgvyBuH)target).JdeMippRHXwc0qie4F9PFz5T3z1.j7TpdjKjqCEgoQ8jAH = false;
                return;
            }
            case 2: {
                ((Function0)target).invoke();
                return;
            }
            case 0: {
                final Context context2 = (Context)target;
                // Below API 33 no migration is attempted, but localesSynced is still set.
                if (Build.VERSION.SDK_INT >= 33) {
                    final ComponentName componentName = new ComponentName(context2, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // The holder service's enabled state is the done-marker. The migration only
                    // runs while it is not COMPONENT_ENABLED_STATE_ENABLED (1).
                    if (context2.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                        AppLocaleList appLocales;
                        if (SdkVersionUtils.isAtLeastT()) {
                            final CompactSet<WeakReference<NightModeController>> activeDelegates = NightModeController.activeDelegates;
                            IndexBasedIterator delegateIterator = activeDelegates.new SetIterator();
                            // Use the locale service of the first delegate that still has a context.
                            while (delegateIterator.hasNext()) {
                                final NightModeController controller = (NightModeController)((WeakReference)delegateIterator.next()).get();
                                // Delegates are held weakly, so collected ones are skipped.
                                if (controller == null) {
                                    continue;
                                }
                                final Context delegateContext = controller.getContext();
                                if (delegateContext != null) {
                                    localeList = delegateContext.getSystemService("locale");
                                    break;
                                }
                            }
                            // If no live delegate had a context, the platform list counts as
                            // empty.
                            if (localeList != null) {
                                final LocaleList platformLocales = NightModeController.LocaleManagerHelper.getApplicationLocales(localeList);
                                appLocales = new AppLocaleList(new PlatformLocaleList(platformLocales));
                            }
                            else {
                                appLocales = AppLocaleList.EMPTY;
                            }
                        }
                        else {
                            // A null requested list is treated the same as an empty one.
                            final AppLocaleList requestedAppLocales = NightModeController.requestedAppLocales;
                            if ((appLocales = requestedAppLocales) == null) {
                                appLocales = AppLocaleList.EMPTY;
                            }
                        }
                        // Move locales kept by the app into the platform store when none are set yet.
                        if (appLocales.localeList.isEmpty()) {
                            final String storedLocales = LocaleStorage.readStoredLocales(context2);
                            final Object systemService2 = context2.getSystemService("locale");
                            // Without a locale service the stored locales are not written. The
                            // component is still enabled below, so this migration is not tried
                            // again.
                            if (systemService2 != null) {
                                NightModeController.LocaleManagerHelper.setApplicationLocales(systemService2, NightModeController.LanguageTagParser.parse(storedLocales));
                            }
                        }
                        // Flag 1 is DONT_KILL_APP. Enabling the component here marks the migration
                        // as done for later runs.
                        context2.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                    }
                }
                // Set on every path, whether or not anything was migrated.
                NightModeController.localesSynced = true;
                return;
            }
        }
    }
}
