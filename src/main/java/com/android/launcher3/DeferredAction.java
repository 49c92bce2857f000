/*
 * Packs one of nine small deferred tasks into a Runnable: the constructor stores an integer
 * selector, a target object and an argument object, and run() switches on the selector, casts both
 * objects to the types that branch expects and acts on them. Selectors 0 through 8 each have their
 * own case, and every other value falls through to the app-info sheet branch at the end. Callers
 * must pair each selector with a target and argument of matching types, because a mismatch throws
 * ClassCastException only when run() executes, not at construction.
 */
package com.android.launcher3;

import android.animation.AnimatorSet;
import android.app.job.JobParameters;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Process;
import android.os.StrictMode;

import com.android.launcher3.compat.LauncherAppsCompat;
import com.android.quickstep.views.TaskView;
import com.android.quickstep.views.TaskViewHost;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import java.util.Collection;
import java.util.HashSet;

import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.App;
import projekt.launcher.views.AppInfoBottomSheet;

public final class DeferredAction
implements Runnable {
    /**
     * Chooses the branch in run(); any value outside 0..8 reaches the final fallthrough branch.
     */
    public final int actionId;
    public final Object target;
    public final Object argument;

    @Override
    public final void run() {
        int i = this.actionId;
        Object argument = this.argument;
        Object target = this.target;
        switch (i) {
            case 0: {
                // Adds every animator in the collection to play at once and then starts the set,
                // so playTogether must come first or the new animators would miss this start.
                AnimatorSet animatorSet = (AnimatorSet)target;
                Collection collection = (Collection)argument;
                animatorSet.playTogether(collection);
                animatorSet.start();
                return;
            }
            case 1: {
                DropHandler dropHandler = (DropHandler)target;
                Iterable dragObjects = (Iterable)argument;
                // Creates an inner DropListener bound to this handler and hands it, with the drag
                // objects, to the handler's own executor, so the drop work runs there and not on
                // the thread calling run().
                DropHandler.DropListener dropListener = dropHandler.new DropListener();
                dropHandler.executor.execute(new CaseRunnable(dropHandler, dragObjects, dropListener, 0));
                return;
            }
            case 2: {
                TaskViewHost.TaskViewListener taskViewListener = (TaskViewHost.TaskViewListener)target;
                TaskView taskView = (TaskView)argument;
                // Reaches the enclosing host through the listener's outer reference and refreshes
                // the given task view with flags true and false.
                TaskViewHost taskViewHost = taskViewListener.outer;
                taskViewHost.updateTaskView(taskView, true, false);
                return;
            }
            case 3: {
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService)target;
                JobParameters jobParameters = (JobParameters)argument;
                // Reports the job as done; false asks for no reschedule.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            }
            case 4: {
                ThreadPolicyHolder threadPolicyHolder = (ThreadPolicyHolder)target;
                Runnable runnable = (Runnable)argument;
                // Applies the holder's priority and, only when it is non-null, its StrictMode
                // policy to the current thread before running the wrapped task; neither is reset
                // afterward, so both stay in effect on this thread.
                int n = threadPolicyHolder.priority;
                Process.setThreadPriority(n);
                StrictMode.ThreadPolicy threadPolicy = threadPolicyHolder.policy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                return;
            }
            case 5: {
                Runnable runnable = (Runnable)target;
                CallbackHolder.ResultCallback errorCallback = (CallbackHolder.ResultCallback)argument;
                // Any Exception (not an Error) from the task is routed to the callback, cast to
                // ErrorCallback, and goes no further.
                try {
                    runnable.run();
                } catch (Exception error) {
                    ((CallbackHolder.ErrorCallback) errorCallback).onError(error);
                }
                return;
            }
            case 6: {
                ComponentCallbacks componentCallbacks = (ComponentCallbacks)target;
                ComponentName componentName = (ComponentName)argument;
                ComponentCallbacks instance = ComponentCallbacks.INSTANCE;
                componentCallbacks.getClass();
                componentName.getClassName();
                // Passes -1 with the component name to the callbacks object.
                componentCallbacks.notifyComponent(-1, componentName);
                return;
            }
            case 7: {
                Context context = (Context)target;
                Intent intent = (Intent)argument;
                // Both checks throw if context or intent is null, before any activity is started.
                Intrinsics.checkNotNullParameter(context, "$context");
                Intrinsics.checkNotNullParameter(intent, "$intent");
                context.startActivity(intent);
                return;
            }
            case 8: {
                GestureListenerHost.Listener listener = (GestureListenerHost.Listener)target;
                PointF pointF = (PointF)argument;
                // The launcher reached through the listener's outer host serves as the context for
                // the gesture action.
                Launcher launcher = listener.outer.launcher;
                Intrinsics.checkNotNullParameter(launcher, "context");
                Intrinsics.checkNotNullParameter(pointF, "touchPoint");
                HashSet listeners = App.connectListeners;
                // Action and package are read from default preferences each time the gesture
                // fires, and checkNotNull throws if getString returns null.
                String action = App.ServiceLocatorKt.getDefaultPrefs().getString("pref_two_finger_double_tap_action", "");
                Intrinsics.checkNotNull(action);
                String packageName = App.ServiceLocatorKt.getDefaultPrefs().getString("pref_two_finger_double_tap_package", "");
                Intrinsics.checkNotNull(packageName);
                // Hands action, package and touch point to the shared GestureActionLauncher with
                // both boolean flags false.
                GestureActionLauncher.INSTANCE.performAction(launcher, action, packageName, false, pointF, false);
                return;
            }
        }
        // Reached for any selector outside 0..8, such as 9 or -1; target must then be an
        // AppInfoBottomSheet and argument a package-name String.
        AppInfoBottomSheet appInfoBottomSheet = (AppInfoBottomSheet)target;
        String packageName = (String)argument;
        Intrinsics.checkNotNullParameter(appInfoBottomSheet, "this$0");
        Context context = appInfoBottomSheet.getContext();
        Context context2 = appInfoBottomSheet.getContext();
        context2.getPackageManager();
        LauncherAppsCompat.getInstance(context2);
        // Starts a VIEW intent whose data URI is a fixed store-page prefix with the package name
        // appended, so com.example.app ends the URI; the sheet is dismissed only after
        // startActivity returns.
        context.startActivity(new Intent().setAction("android.intent.action.VIEW").addFlags(268435456).setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        appInfoBottomSheet.dismiss(true);
    }

    /**
     * Parameter order is target, selector, argument, unlike the field order; swapping target and
     * argument still compiles because both are Object.
     */
    public DeferredAction(Object target, int actionId, Object argument) {
        this.actionId = actionId;
        this.target = target;
        this.argument = argument;
    }
}
