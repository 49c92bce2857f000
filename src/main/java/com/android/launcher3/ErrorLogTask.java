/*
 * Deferred work that, when run, builds an event named "_err" from the stored bundle and the
 * current time, then passes it with the stored event name to the reporter's host for dispatch.
 */
package com.android.launcher3;

import android.os.Bundle;

public final class ErrorLogTask implements Runnable {
    public final ErrorReporter owner;
    public final String eventName;
    public final Bundle params;

    public ErrorLogTask(ErrorReporter owner, String eventName, Bundle params) {
        this.owner = owner;
        this.eventName = eventName;
        this.params = params;
    }

    @Override
    public void run() {
        // The host must also be an ArgChecks; each cast throws otherwise, before any event is
        // built.
        EventFactory releasable = ((ArgChecks) owner.host).eventFactory();
        final Bundle newParams = params;
        final AnalyticsHost host = owner.host;
        ((ArgChecks) host).themeUtils();
        LoggedEvent result = releasable.createEvent(
            "_err", newParams, "auto", System.currentTimeMillis(), false
        );
        AnalyticsUtil.checkNotNull(result);
        ((ArgChecks) host).dispatchEvent(result, eventName);
    }
}
