/*
 * Sends one user property to a remote service when run. If the client's service is null, the data
 * is dropped and an error is logged. Otherwise the request info must be non-null. The attribute is
 * then sent, or null when the flag is set, and the client's post-call step runs afterwards.
 */
package com.android.launcher3;

public final class UserPropertyRunnable implements Runnable {
    public final RemoteServiceClient task;
    public final RequestInfo requestInfo;
    public final boolean isNull;
    public final ParcelableUserAttribute itemData;

    public UserPropertyRunnable(RemoteServiceClient dao, RequestInfo user, boolean userId, ParcelableUserAttribute data) {
        this.task = dao;
        this.requestInfo = user;
        this.isNull = userId;
        this.itemData = data;
    }

    @Override
    public final void run() {
        RemoteServiceClient task = this.task;
        RemoteService user = task.service;
        if (user == null) {
            EventLogger logger = task.host.logger;
            InitChecks.ensureInitialized(logger);
            logger.errorChannel.log("Discarding data. Failed to set user property");
        } else {
            RequestInfo requestInfo;
            requestInfo = this.requestInfo;
            Guards.requireNotNull(requestInfo);

            task.sendToService(user, isNull ? null : itemData, requestInfo);
            task.afterServiceCall();
        }
    }
}
