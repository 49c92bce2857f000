/*
 * Uncaught-exception handler that passes each throwable, tagged with the source string given at
 * construction, to the error log of the manager reached through owner, one report at a time per
 * handler.
 */
package com.android.launcher3;

public final class CrashReportHandler implements Thread.UncaughtExceptionHandler {
    public final ReportOwner owner;
    public final String source;

    public CrashReportHandler(ReportOwner reportOwner, String str) {
        this.owner = reportOwner;
        this.source = str;
    }

    @Override
    public final synchronized void uncaughtException(Thread thread, Throwable th) {
        CrashReportManager crashReportManager = this.owner.reporter.handler;
        ComponentChecks.ensureInitialized(crashReportManager);
        crashReportManager.errorLog.report(th, this.source);
    }
}
