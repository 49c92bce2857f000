/*
 * A success step run once app settings arrive: with settings it prepares the reporting dependency,
 * submits the background worker on the given executor and completes the startup signal; with null
 * settings it only logs a warning. Either way it returns a finished task holding null, so the
 * chain continues.
 */
package com.android.launcher3;

import android.util.Log;

import java.util.concurrent.Executor;

public final class CrashReportsSettingsContinuation implements SuccessContinuation {
    public final ReportsController reportsController;
    public final Executor executor;

    @Override
    public final Task then(Object o) {
        AppSettings appSettings = (AppSettings) o;
        if (appSettings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
        } else {
            ReportsController controller = this.reportsController;
            ReportsStartup.prepare(controller.core.dependency);
            ReportingCore core = controller.core;
            core.dependency.backgroundWorker.submit(null, executor);
            core.dependency.startupSignal.complete(null);
        }
        return Tasks.forResult(null);
    }

    public CrashReportsSettingsContinuation(ReportsController reportsController, Executor executor) {
        this.reportsController = reportsController;
        this.executor = executor;
    }
}
