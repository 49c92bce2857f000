/*
 * Runs one deferred action on a single object, chosen by an integer kind fixed at construction.
 * The object is cast to the type that kind expects, so a mismatched pair fails with a
 * ClassCastException only when run executes. The branches cover back navigation, pending activity
 * starts, launcher session logging, paged view and workspace refreshes, page indicator fading,
 * recents and task menu updates, thumbnail loading, settings and toast updates, clock icon
 * rebuilding, and image offsets. Any kind above 15 or below 0 goes to the image-offset branch.
 */
package com.android.launcher3;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.activity.OnBackPressedDispatcher;
import androidx.preference.Preference;

import com.android.launcher3.pageindicators.WorkspacePageIndicator;
import com.android.quickstep.views.LauncherRecentsView;
import com.android.quickstep.views.TaskMenuView;
import com.android.systemui.shared.recents.model.CallbackHolder;
import com.android.systemui.shared.recents.model.ThumbnailLoader;

import projekt.launcher.R;
import projekt.launcher.activities.IntroActivity;
import projekt.launcher.fragments.layout.InterfaceFragment;
import projekt.launcher.utils.clock.ClockIconManager;
import projekt.launcher.views.OffsetImageView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one of several posted actions on a single target, selected by {@code kind}.
 */
public final class TaskRunnable3 implements Runnable {
    /**
     * Values 0 to 15 select named branches; anything else falls through to the default branch.
     */
    public final int kind;
    public final Object target;

    /**
     * Takes kind first, while CallbackRunnable's constructor takes it last.
     */
    public TaskRunnable3(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((OnBackPressedDispatcher) obj).onBackPressed();
                return;
            case 1:
                ActivityStarter.startPending((ActivityStarter) obj);
                return;
            case 2:
                Launcher launcher = (Launcher) obj;
                // Logging runs only once the launcher is started; otherwise the action is dropped.
                // After the command is logged, the session is marked started and both elapsed-time
                // baselines are reset to the current uptime, so later durations count from this
                // point.
                if (launcher.isStarted()) {
                    launcher.getUserEventDispatcher().logActionCommand(7, launcher.stateManager.getState().containerType, -1);
                    UserEventDispatcher userEventDispatcher = launcher.getUserEventDispatcher();
                    userEventDispatcher.sessionStarted = true;
                    userEventDispatcher.elapsedContainerMillis = SystemClock.uptimeMillis();
                    userEventDispatcher.elapsedSessionMillis = SystemClock.uptimeMillis();
                    return;
                }
                return;
            case 3:
                ((PendingActions.Entry) obj).execute();
                return;
            case 4:
                PagedView pagedView = (PagedView) obj;
                TaggedHandler taggedHandler = PagedView.HANDLER;
                pagedView.updatePageState();
                pagedView.applyScrollState(true);
                return;
            case 5:
                Workspace workspace = (Workspace) obj;
                int defaultPage = Workspace.DEFAULT_PAGE;
                workspace.updateWorkspaceState();
                workspace.updatePageState();
                return;
            case 6:
                WorkspacePageIndicator workspacePageIndicator = (WorkspacePageIndicator) obj;
                int lineFadeDelay = WorkspacePageIndicator.LINE_FADE_DELAY;
                // Only an indicator line that is not yet hidden is faded. The field is zeroed
                // before the animator is built, so a second run finds 0 and starts no new
                // animator.
                if (workspacePageIndicator.lineAlpha != 0) {
                    workspacePageIndicator.lineAlpha = 0;
                    int[] values = {0};
                    ObjectAnimator animator = ObjectAnimator.ofInt(workspacePageIndicator, WorkspacePageIndicator.LINE_ALPHA, values);
                    workspacePageIndicator.runAnimator(animator, 0);
                    return;
                }
                return;
            case 7:
                ((LauncherRecentsView) obj).updateRecentsLayout();
                return;
            case 8:
                TaskMenuView taskMenuView = (TaskMenuView) obj;
                Rect tempRect = TaskMenuView.TEMP_RECT;
                // Hides the menu first, then flags it as closed.
                taskMenuView.setMenuVisible(false);
                taskMenuView.isClosed = true;
                return;
            case 9:
                // Assumes the holder's callback is a LoaderCallback whose loader is a
                // ThumbnailLoader.
                ThumbnailLoader thumbnailLoader = (ThumbnailLoader) ((LoaderCallback) ((CallbackHolder) obj).callback).loader;
                // While the loader is paused, nothing changes and loadPending keeps its value.
                // Otherwise the flag is cleared before updateLoading runs.
                if (thumbnailLoader.paused) {
                    return;
                }
                thumbnailLoader.loadPending = false;
                thumbnailLoader.updateLoading();
                return;
            case 10:
                ((CloseableView) obj).close(true);
                return;
            case 11:
                ((LayoutUpdater) obj).applyUpdate();
                return;
            case 12:
                IntroActivity introActivity = (IntroActivity) obj;
                // Throws at once on a null activity. finishAffinity then closes this activity and
                // any activities below it in the task that share its affinity.
                Intrinsics.checkNotNullParameter(introActivity, "this$0");
                introActivity.finishAffinity();
                return;
            case 13:
                // Enabling the lock shows the lock fragment, timeout and hide-recents preferences
                // and hides the behavior preference. Each preference is read through getValue() on
                // its holder, and the lock switch is checked last.
                InterfaceFragment interfaceFragment = (InterfaceFragment) obj;
                Intrinsics.checkNotNullParameter(interfaceFragment, "this$0");
                ((Preference) interfaceFragment.fingerprintLockFragment.getValue()).setVisible(true);
                ((Preference) interfaceFragment.fingerprintLockTimeout.getValue()).setVisible(true);
                ((Preference) interfaceFragment.fingerprintLockBehavior.getValue()).setVisible(false);
                ((Preference) interfaceFragment.hideRecentsLockedApps.getValue()).setVisible(true);
                interfaceFragment.getFingerprintLock().setChecked(true);
                return;
            case 14:
                Activity activity = (Activity) obj;
                ProfileBackupUtils profileBackupUtils = ProfileBackupUtils.INSTANCE;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                // Duration 1 is Toast.LENGTH_LONG, so the restore confirmation stays on screen for
                // the long duration.
                Toast.makeText(activity, R.string.restore_successfull, 1).show();
                return;
            case 15:
                ClockIconManager clockIconManager = (ClockIconManager) obj;
                ComponentName componentName = ClockIconManager.CLOCK_COMPONENT;
                Intrinsics.checkNotNullParameter(clockIconManager, "this$0");
                Context context = clockIconManager.context;
                // Builds a new icon state for the current screen density and stores it on the
                // manager before any tracked drawable is updated.
                ClockIconDrawableState iconState = clockIconManager.iconState = ClockIconManager.IconStateFactory.create(context, context.getResources().getDisplayMetrics().densityDpi, true);
                for (PulsingDrawable pulsingDrawable : clockIconManager.drawables) {
                    // Each drawable gets iconState.copy() as its state. When that state's base
                    // drawable is null, only the bounds step is skipped, and invalidateSelf still
                    // forces a redraw.
                    Drawable drawable = (pulsingDrawable.state = iconState.copy()).baseDrawable;
                    if (drawable != null) {
                        drawable.setBounds(pulsingDrawable.getBounds());
                    }
                    pulsingDrawable.invalidateSelf();
                }
                return;
            default:
                // Also handles every kind outside 0 to 15.
                OffsetImageView.applyOffset((OffsetImageView) obj);
                return;
        }
    }
}
