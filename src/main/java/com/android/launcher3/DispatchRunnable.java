/*
 * Runs one small deferred action chosen by the integer kind, using two stored references whose
 * meaning and type depend entirely on that kind. run() casts target and argument to the types the
 * chosen case expects and performs its action. The cases end a session after running a runnable,
 * deliver a font, rethrow a strict-mode violation, run two runnables in order, feed a lazily
 * filled set, deliver an event or error, signal a null binding, open a calendar app chooser, set a
 * summary, forward a click, or start an activity. Each field is final and set once by a
 * constructor.
 */
package com.android.launcher3;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;
import androidx.preference.Preference;

import java.util.List;
import java.util.Map;
import java.util.Set;

import projekt.launcher.fragments.layout.widgets.Smartspace;
import projekt.launcher.views.qsb.AllAppsQsbLayout;
import projekt.launcher.views.smartspace.SmartspaceView;

/**
 * Runnable that performs one of several small deferred actions, chosen by {@code kind}.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Second operand. Its type depends on kind, for example a Runnable, Typeface, Violation, Event
     * or Intent.
     */
    public final Object argument;
    public final int kind;

    /**
     * First operand, usually the receiver of the action, such as a session, callback, preference,
     * view or Context.
     */
    public final Object target;

    /**
     * Stores the runnable as argument, so run() reads it in the same slot the other constructor
     * fills.
     */
    public DispatchRunnable(Runnable runnable, Object target, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = runnable;
    }

    public DispatchRunnable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // A kind paired with objects of other types fails with ClassCastException at the cast. Any
        // kind other than 0 to 10 reaches default, which treats target as a Context.
        switch (this.kind) {
            case 0:
                SessionTracker.Session session = (SessionTracker.Session) this.target;
                Runnable runnable = (Runnable) this.argument;
                // The finally block ends the session even when the runnable throws, and the
                // exception still propagates.
                try {
                    runnable.run();
                    return;
                } finally {
                    session.endSession();
                }
            case 1:
                ((ResourcesCompat.FontCallback) this.target).onFontRetrieved((Typeface) this.argument);
                return;
            case 2:
                String location = (String) this.target;
                Violation violation = (Violation) this.argument;
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + location, violation);
                // Violation is a RuntimeException, so throwing it here after logging stops the
                // calling thread unless something above catches it.
                throw violation;
            case 3:
                Runnable first = (Runnable) this.argument;
                Runnable second = (Runnable) this.target;
                int workspacePage = Workspace.DEFAULT_PAGE;
                // The argument runs before the target, and the target is skipped if the first one
                // throws.
                first.run();
                second.run();
                return;
            case 4:
                LazyValueSet lazySet = (LazyValueSet) this.target;
                ValueProvider2 valueProvider2 = (ValueProvider2) this.argument;
                Object element = valueProvider2;
                // Locking on the set holder makes the null check of values and the add one step
                // relative to other code locking it. For example, while values is null the
                // provider object itself goes into providers. Once values exists, get() is called
                // under the lock and only its result is added.
                synchronized (lazySet) {
                    // Providers are collected until values exist; then the provided value is stored.
                    Set set = lazySet.providers;
                    if (lazySet.values != null) {
                        set = lazySet.values;
                        element = valueProvider2.get();
                    }
                    set.add(element);
                }
                return;
            case 5:
                Map.Entry entry = (Map.Entry) this.target;
                Event event = (Event) this.argument;
                ((ResultCallback2) entry.getKey()).onResult(event);
                return;
            case 6:
                Runnable action = (Runnable) this.argument;
                CallbackHolder.ResultCallback resultCallback = (CallbackHolder.ResultCallback) this.target;
                // On failure the same target is cast to ErrorCallback and told of the exception,
                // which is then rethrown so the caller still sees it.
                try {
                    action.run();
                    return;
                } catch (Exception e) {
                    ((CallbackHolder.ErrorCallback) resultCallback).onError(e);
                    throw e;
                }
            // Passes the first element of the component pair to onNullBinding.
            case 7:
                ((ServiceConnection) this.target).onNullBinding(((BindingRecord.ComponentPair) this.argument).first);
                return;
            case 8:
                Smartspace smartspace = (Smartspace) this.target;
                Dialog dialog = (ProgressDialog) this.argument;
                int smartspaceIndex = Smartspace.DEFAULT_INDEX;
                Preference value = (Preference) smartspace.calendarAppPreference.getValue();
                Context requireContext = smartspace.requireContext();
                // Builds a list dialog of launcher activities under the preference key. A pick is
                // handled by a listener holding the adapter, the fragment and the current
                // calendar-app preference.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireContext);
                List list = (List) smartspace.launcherActivities.getValue();
                AppListAdapter appListAdapter = new AppListAdapter(requireContext, list, "pref_calendar_app", true);
                alertDialogBuilder.setAdapter(appListAdapter, new CalendarAppSelectionListener(appListAdapter, smartspace, value));
                alertDialogBuilder.show();
                // The progress dialog is dismissed only after the chooser is shown.
                dialog.dismiss();
                return;
            case 9:
                Preference preference = (Preference) this.target;
                String workingName = (String) this.argument;
                int preferenceIndex = Smartspace.DEFAULT_INDEX;
                preference.setSummary(workingName);
                return;
            case 10:
                AllAppsQsbLayout allAppsQsbLayout = (AllAppsQsbLayout) this.target;
                View view = (View) this.argument;
                int qsbValue = AllAppsQsbLayout.VISIBLE;
                allAppsQsbLayout.onClick(view);
                return;
            default:
                Context context = (Context) this.target;
                Intent intent = (Intent) this.argument;
                int cardValue = SmartspaceView.DEFAULT_CARD;
                // Starts the activity described by the Intent from the Context held in target.
                context.startActivity(intent);
                return;
        }
    }
}
