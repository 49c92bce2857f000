package com.android.launcher3;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;

import projekt.launcher.App;
import projekt.launcher.R;

public class MainProcessInitializer {

    public static void initialize(Context context) {
        // init runs on the object getOverrideObject returns for this class and the resource-named
        // class.
        MathUtils.getOverrideObject(
            MainProcessInitializer.class,
            context,
            R.string.main_process_initializer_class
        ).init(context);
    }

    public void init(Context context) {
        if (MathUtils.isAtLeastApi28) DebugLog.trace("L");
        FileSystemSetup.init(context.getApplicationContext().getFilesDir());
        int sessionState = SessionCommitReceiver.state;
        if (MathUtils.addIconToHomeSupported) {
            HashSet set = App.connectListeners;
            LauncherPrefs launcherPrefs = App.ServiceLocatorKt.getPrefsManager();
            SharedPreferences prefs = launcherPrefs.sharedPreferences;
            int zero = 0;
            // Skipped once the preference flag is set.
            if (!prefs.getBoolean("pref_add_icon_to_home_initialized", false)) {
                // Run the preference initialisation as a background task
                TaskContext taskContext = TaskDispatchers.DEFAULT;
                AddIconPrefInitTask task = new AddIconPrefInitTask(launcherPrefs, null);
                EmptyTaskContext emptyContext = EmptyTaskContext.INSTANCE;
                // Constant masks: bit 1 is clear, so the DEFAULT context is kept; bit 2 is set, so
                // startMode is 1.
                if ((2 & 1) != 0) {
                    taskContext = emptyContext;
                }
                int startMode;
                if ((2 & 2) != 0) {
                    startMode = 1;
                } else {
                    startMode = 0;
                }
                TaskContext mergedContext = ContextMerger.merge(emptyContext, taskContext, true);
                TaskDispatcher dispatcher = TaskDispatchers.DEFAULT;
                // The default dispatcher is added only when the context has no interceptor.
                if (mergedContext != dispatcher
                        && mergedContext.get(TaskInterceptor.Key.INSTANCE) == null) {
                    mergedContext = mergedContext.plus(dispatcher);
                }
                BaseTask<VoidResult> job;
                // startMode is 1 here, so a StandaloneTask is always created.
                if ((startMode == 2 ? 1 : zero) != 0) {
                    job = new LazyTask(mergedContext, task);
                } else {
                    job = new StandaloneTask(mergedContext, true);
                }
                job.start(startMode, job, task);
            }
        }
        // Runs whether or not the add-icon branch ran.
        InitializerHelper.init(context);
    }
}
