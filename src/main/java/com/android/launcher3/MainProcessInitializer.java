/*
 * Runs the main-process startup steps. initialize builds an instance through
 * createFromResourceClass from this class and a string resource, then calls its init. init traces
 * on API 28 and up and sets up the file system under the application's files directory. On API 26
 * and up it launches a background coroutine to initialise the add-icon-to-home preference, unless
 * that flag is already set. InitializerHelper.init runs last in every case.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

import projekt.launcher.App;
import projekt.launcher.R;

public class MainProcessInitializer {

    public static void initialize(Context context) {
        LauncherUtilsKt.createFromResourceClass(
            MainProcessInitializer.class,
            context,
            R.string.main_process_initializer_class
        ).init(context);
    }

    public void init(Context context) {
        if (LauncherUtilsKt.isAtLeastApi28) DebugLog.trace("L");
        FileSystemSetup.init(context.getApplicationContext().getFilesDir());
        int sessionState = SessionCommitReceiver.state;
        if (LauncherUtilsKt.isAtLeastApi26) {
            HashSet set = App.connectListeners;
            LauncherPrefs launcherPrefs = App.ServiceLocatorKt.getPrefsManager();
            SharedPreferences prefs = launcherPrefs.prefs;
            int zero = 0;
            // A missing flag counts as not initialised, so the task runs when the key has never
            // been written.
            if (!prefs.getBoolean("pref_add_icon_to_home_initialized", false)) {
                // Run the preference initialisation as a background task
                CoroutineContext taskContext = Dispatchers.getDefault();
                AddIconPrefInitTask task = new AddIconPrefInitTask(launcherPrefs, null);
                EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
                // (2 & 1) is 0, so the context stays Dispatchers.getDefault().
                if ((2 & 1) != 0) {
                    taskContext = emptyContext;
                }
                int startMode;
                // (2 & 2) is 2, so startMode is always 1.
                if ((2 & 2) != 0) {
                    startMode = 1;
                } else {
                    startMode = 0;
                }
                // Adding the default dispatcher to the empty context gives that dispatcher. The
                // check below adds a dispatcher only when no ContinuationInterceptor is present.
                CoroutineContext mergedContext = emptyContext.plus(taskContext);
                CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                if (mergedContext != dispatcher
                        && mergedContext.get(ContinuationInterceptor.Key) == null) {
                    mergedContext = mergedContext.plus(dispatcher);
                }
                Job job;
                // With startMode 1 the LAZY branch is never taken. The job starts at once under
                // CoroutineStart.DEFAULT, and the later start call has no further effect.
                if ((startMode == 2 ? 1 : zero) != 0) {
                    job = BuildersKt.launch(GlobalScope.INSTANCE, mergedContext, CoroutineStart.LAZY, task);
                } else {
                    job = BuildersKt.launch(GlobalScope.INSTANCE, mergedContext, CoroutineStart.DEFAULT, task);
                }
                job.start();
            }
        }
        InitializerHelper.init(context);
    }
}
