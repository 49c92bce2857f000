/*
 * Runnable that, when run, takes the task session from the service's measurement object, prepares
 * and begins it, and fetches its record. It then hands session.execute a ServiceTask built from
 * that session, the name, the origin, the record and the callback.
 */
package com.android.launcher3;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceTaskRunnable implements Runnable {
    public final AppMeasurementDynamiteService service;
    public final TaskCallback callback;
    public final String name;
    public final String origin;

    public ServiceTaskRunnable(AppMeasurementDynamiteService appMeasurementDynamiteService, TaskCallback taskCallback, String name, String origin) {
        this.service = appMeasurementDynamiteService;
        this.callback = taskCallback;
        this.name = name;
        this.origin = origin;
    }

    @Override
    public final void run() {
        AppMeasurementDynamiteService appMeasurementDynamiteService = this.service;
        // The session is fetched again on every run, while the service, callback, name and origin
        // are fixed at construction.
        TaskSession session = appMeasurementDynamiteService.measurement.getTaskSession();
        TaskCallback taskCallback = this.callback;
        String name = this.name;
        String origin = this.origin;
        session.prepare();
        session.begin();
        TaskRecord record = session.getRecord(false);
        session.execute(new ServiceTask(session, name, origin, record, taskCallback));
    }
}
