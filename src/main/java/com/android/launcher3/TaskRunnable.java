/*
 * Runnable that dispatches on an integer task id to one of many deferred actions, each casting the
 * shared target object to the type that branch expects. Most branches make a single call on the
 * target. Cases 3, 5 and 15 hold longer logic: they recreate an activity, deliver a task result to
 * listeners, and persist an installation id. An id without its own case, such as 4, falls to the
 * default branch, which shows the soft keyboard for an EditText.
 */
package com.android.launcher3;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.android.launcher3.dragndrop.DragLayer;
import com.android.launcher3.folder.Folder;
import com.android.launcher3.widget.WidgetsFullSheet;
import com.google.android.apps.nexuslauncher.allapps.PredictionRowView;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;

public final class TaskRunnable implements Runnable {
    public final int taskId;
    /**
     * Its runtime type must match the cast in the branch chosen by taskId, or run throws
     * ClassCastException.
     */
    public final Object target;

    /**
     * Does nothing while result is null. A non-null value goes to the success listeners. Otherwise
     * the exception goes to each failure listener, or is logged as a warning when none are
     * registered.
     */
    private final void notifyResult() {
        ResultTask target = (ResultTask) this.target;
        TaskResult result = target.result;
        if (result != null) {
            Object o = result.value;
            if (o != null) {
                target.notifySuccessListeners(o);
            } else {
                Throwable exception = result.exception;
                synchronized (target) {
                    // Iterating a copy lets a listener add or remove listeners during onResult
                    // without a ConcurrentModificationException.
                    Iterator it = new ArrayList<>(target.failureListeners).iterator();
                    if (!it.hasNext()) {
                        TaskLogger.warning("Lottie encountered an error but no failure listener was added:", exception);
                    } else {
                        // A do-while loop fits because hasNext was already checked above.
                        do {
                            ((ResultListener) it.next()).onResult(exception);
                        } while (it.hasNext());
                    }
                }
            }
        }
    }

    /**
     * While holding the shared LOCK and a cross-process file lock, reads the stored entry and, for
     * status 1 or 2, creates an id and writes the entry back with status 3. After both locks are
     * released, it reports the entry and queues a ProgressRunnable on the background executor.
     */
    private final void commitResult() {
        InstallationIdManager target = (InstallationIdManager) this.target;
        Object lock = InstallationIdManager.LOCK;
        // Throws NullPointerException here if target is null, before any lock is taken.
        target.getClass();
        InstallationEntry entry;
        synchronized (lock) {
            AppInstance app = target.app;
            app.ensureNotDeleted();
            ProcessFileLock fileLock = ProcessFileLock.acquire(app.context);
            try {
                entry = target.persistence.readEntry();
                int i = entry.status;
                // Only statuses 1 and 2 get a new id. For example, an entry already at status 3 is
                // passed to notifySuccess unchanged.
                if (i == 2 || i == 1) {
                    String s = target.createId(entry);
                    InstallationIdManager.Persistence store = target.persistence;
                    InstallationEntry.Builder builder = new InstallationEntry.Builder(entry);
                    builder.id = s;
                    builder.setStatus(3);
                    entry = builder.build();
                    store.write(entry);
                }
            } finally {
                // A null lock is tolerated: the read and write above still ran, and there is
                // nothing to release.
                if (fileLock != null) {
                    fileLock.release();
                }
            }
        }

        // Called outside the synchronized block, so notifySuccess runs without LOCK held.
        target.notifySuccess(entry);
        target.backgroundExecutor.execute(new ProgressRunnable(target, false, 0));
    }

    @Override
    public final void run() {
        int i = this.taskId;
        // Works as a flag for case 3: it stays 1 after the direct recreate on API 28 and above,
        // and becomes 0 when the reflective path did not return, which triggers the plain
        // recreate.
        int i2 = 1;
        switch (i) {
            // Cases 0 to 2 each forward to a single refresh call on the target.
            case 0:
                ((ComponentActivity) this.target).invalidateOptionsMenu();
                return;
            case 1:
                ((Toolbar) this.target).invalidateMenu();
                return;
            case 2:
                ((PendingUpdater) this.target).update(false);
                return;
            case 3: {
                // A finishing activity is left alone. On API 28 and above, recreate is called
                // directly; below that, the reflective path through ActivityRestarter is tried
                // first.
                Activity target = (Activity) this.target;
                if (target.isFinishing()) {
                    return;
                }
                int i3 = Build.VERSION.SDK_INT;
                if (i3 >= 28) {
                    Class<?> c = ActivityRestarter.activityThreadClass;
                    target.recreate();
                } else {
                    Class<?> c = ActivityRestarter.activityThreadClass;
                    // On API 26 and 27 the reflective path needs relaunchMethod; if it is null
                    // there, the path is skipped. For example, API 25 passes this check whether or
                    // not relaunchMethod exists.
                    boolean z = i3 == 26 || i3 == 27;
                    Method method = ActivityRestarter.relaunchMethod;
                    if (!z || method != null) {
                        // At least one stop method must have been resolved, otherwise the activity
                        // is simply recreated.
                        if (ActivityRestarter.stopMethod != null || ActivityRestarter.stopMethodCompat != null) {
                            try {
                                // The token and the main thread are read reflectively from the
                                // activity; a null for either falls through to the plain recreate.
                                Object o = ActivityRestarter.tokenField.get(target);
                                if (o != null) {
                                    Object o2 = ActivityRestarter.mainThreadField.get(target);
                                    if (o2 != null) {
                                        Application application = target.getApplication();
                                        ActivityRestarter.RelaunchCallbacks callbacks = new ActivityRestarter.RelaunchCallbacks(target);
                                        // The callbacks are registered before the relaunch, and
                                        // their removal is posted in the finally block, so they
                                        // are unregistered even if invoke throws.
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                        Handler mainHandler = ActivityRestarter.mainHandler;
                                        try {
                                            mainHandler.post(new CallbacksTokenRunnable(callbacks, o));
                                            boolean z2 = i3 == 26 || i3 == 27;
                                            try {
                                                if (z2) {
                                                    // Nine arguments for the reflected relaunch call:
                                                    // the token first, then null, 0 and Boolean.FALSE
                                                    // values in fixed positions.
                                                    Object[] os = new Object[9];
                                                    os[0] = o;
                                                    os[1] = null;
                                                    os[2] = null;
                                                    os[3] = 0;
                                                    Boolean b = Boolean.FALSE;
                                                    os[4] = b;
                                                    os[5] = null;
                                                    os[6] = null;
                                                    os[7] = b;
                                                    os[8] = b;
                                                    method.invoke(o2, os);
                                                } else {
                                                    // Below API 26 the callbacks are still registered,
                                                    // but the relaunch itself is a plain recreate.
                                                    target.recreate();
                                                }
                                            } finally {
                                                mainHandler.post(new UnregisterCallbacksRunnable(application, callbacks));
                                            }
                                            // Returning here skips the fallback; any Throwable
                                            // caught above leads to the plain recreate instead.
                                            return;
                                        } catch (Throwable th) {
                                            // falls back to a plain recreate below
                                        }
                                    }
                                }
                            } catch (Throwable th2) {
                                // falls back to a plain recreate below
                            }
                        }
                    }
                    // Reached whenever a reflective prerequisite is missing or a step threw.
                    i2 = 0;
                }
                if (i2 != 0) {
                    return;
                }
                target.recreate();
                return;
            }
            case 5:
                notifyResult();
                return;
            case 6:
                ((Workspace) this.target).runDeferredUpdate();
                return;
            case 7:
                ((LauncherAppTransitionManagerImpl) this.target).runDeferredTransition();
                return;
            case 8: {
                View view = (View) this.target;
                List<Rect> list = DragLayer.rects;
                // 0 is View.VISIBLE; the folder name child, when present, is made visible too.
                view.setVisibility(0);
                View folderNameView = view.findViewById(R.id.folder_icon_name);
                if (folderNameView != null) {
                    folderNameView.setVisibility(0);
                }
                return;
            }
            case 9: {
                Rect rect = Folder.tempRect;
                ((Folder) this.target).closeComplete();
                return;
            }
            case 10: {
                // Tears the transition down in order: the active controller is notified and
                // cleared, the state is cleared, and any running animation is cancelled and
                // cleared. isAnimating is reset last, whichever of these fields were set.
                TransitionHelper target3 = (TransitionHelper) this.target;
                TransitionController activeController = target3.activeController;
                if (activeController != null) {
                    activeController.notifyEnd(3, false);
                    target3.activeController = null;
                }
                target3.clearState();
                AnimatorSet runningAnimation = target3.runningAnimation;
                if (runningAnimation != null) {
                    runningAnimation.cancel();
                    target3.runningAnimation = null;
                }
                target3.isAnimating = false;
                return;
            }
            case 11: {
                int defaultState = WidgetsFullSheet.defaultState;
                ((WidgetsFullSheet) this.target).closeComplete();
                return;
            }
            case 12:
                ((PredictionRowView) this.target).applyPredictions();
                return;
            case 13: {
                // The host is wrapped in a SwitchingCallback with id 6 and run inside the
                // dispatcher's critical section; getClass throws if the host is null.
                CallbackHost target4 = (CallbackHost) this.target;
                target4.getClass();
                SwitchingCallback callback = new SwitchingCallback(6, target4);
                target4.dispatcher.runCriticalSection(callback);
                return;
            }
            case 14: {
                // The popup state is reported before it is stored, so onPopupStateChanged can
                // still read the previous value in wasPopupShowing.
                ActionTarget target5 = (ActionTarget) this.target;
                boolean popupShowing = target5.autoCompleteView.isPopupShowing();
                target5.onPopupStateChanged(popupShowing);
                target5.wasPopupShowing = popupShowing;
                return;
            }
            case 15:
                commitResult();
                return;
            case 16: {
                ProjektLauncher target6 = (ProjektLauncher) this.target;

                // Opens this app's Play Store listing; setting the package limits which app may
                // handle the VIEW intent.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + target6.getPackageName()));
                intent.setPackage("com.android.vending");

                target6.startActivity(intent);
                return;
            }
            case 17: {
                // Starts the intent built for "icon pack". When no activity can handle it, a short
                // toast is shown instead of the exception propagating.
                IconPackAdapter adapter = ((IconPackAdapter.IconPackViewHolder)this.target).adapter;

                try {
                    Intent intent = AppLaunchHelper.createIntent(adapter.context, "icon pack");
                    adapter.context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(adapter.context, adapter.context.getString(R.string.activity_not_available), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
                // Any id without its own case lands here and treats the target as an EditText.
                // SHOW_IMPLICIT makes the keyboard request implicit, and nothing happens when no
                // InputMethodManager is available.
                View target7 = (EditText)this.target;
                InputMethodManager inputMethodManager = ContextCompat.getSystemService(target7.getContext(), InputMethodManager.class);

                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(target7, InputMethodManager.SHOW_IMPLICIT);
                }
                return;
            }
        }

    }

    /**
     * Neither argument is checked here, so an id that does not match its target fails only when
     * run is called.
     */
    public TaskRunnable(int i, Object obj) {
        this.taskId = i;
        this.target = obj;
    }
}
