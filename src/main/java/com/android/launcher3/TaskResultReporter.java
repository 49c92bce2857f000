/*
 * Turns a finished Task into a status report that is posted to the ApiManager's handler.
 * onComplete stops when the manager is unavailable or settings exist but are disabled. It then
 * looks up the holder for the stored ApiKey and, for an ApiClientCall client, takes the retry flag
 * and thresholds from the settings or from a per-call entry chosen by findConfig. Success,
 * cancellation or failure become status and connection codes, timing is added only when retry is
 * enabled, and the result is sent as message 18.
 */
package com.android.launcher3;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.common.api.Status;

public final class TaskResultReporter<T> implements OnCompleteListener<T> {
    public final int clientId;
    public final long delayMillis;
    public final ApiKey<?> apiKey;
    public final ApiManager manager;
    public final long startMillis;

    public TaskResultReporter(ApiManager manager, int clientId, ApiKey<?> apiKey, long delayMillis, long startMillis) {
        this.manager = manager;
        this.clientId = clientId;
        this.apiKey = apiKey;
        this.delayMillis = delayMillis;
        this.startMillis = startMillis;
    }

    /**
     * Returns the enabled config entry of the call if the client id passes its id lists
     * and the holder's count is below the entry's limit, else null.
     */
    public static ConfigEntry findConfig(ApiCallHolder<?> holder, ApiClientCall<?> task, int clientId) {
        SavedState state = task.savedState;
        ConfigEntry config = state == null ? null : state.config;
        if (config != null && config.enabled) {
            int[] ids = config.ids;
            if (ids != null) {
                // The client id has to be listed
                boolean found = false;
                for (int id : ids) {
                    if (id == clientId) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    return null;
                }
            } else {
                // Consulted only when ids is null; an entry with both lists null accepts every
                // client id.
                int[] fallbackIds = config.fallbackIds;
                if (fallbackIds != null) {
                    // The client id must not be listed
                    for (int id : fallbackIds) {
                        if (id == clientId) {
                            return null;
                        }
                    }
                }
            }
            // The comparison is strict, so a timestamp of 100 against a minIntervalMillis of 100
            // yields null.
            if (holder.timestamp < config.minIntervalMillis) {
                return config;
            }
        }
        return null;
    }

    @Override
    public final void onComplete(Task<T> task) {
        ApiManager manager = this.manager;
        if (!manager.isAvailable()) {
            return;
        }
        ClientSettings settings = ConfigProvider.getInstance().settings;
        // Null settings do not stop the report; defaults are used further down.
        if (settings != null && !settings.enabled) {
            return;
        }
        ApiCallHolder holder = (ApiCallHolder) manager.holders.get(this.apiKey);
        if (holder != null) {
            Api.Client client = holder.client;
            if (client instanceof ApiClientCall) {
                ApiClientCall apiCall = (ApiClientCall) client;
                long delay = this.delayMillis;
                // A non-positive delay disables timing data whatever the settings or the entry
                // say.
                boolean retryEnabled = delay > 0L;
                int apiId = apiCall.apiId;
                int logMode;
                int eventThreshold;
                int dropTimeout;
                if (settings != null) {
                    retryEnabled &= settings.allowRetry;
                    boolean hasSavedState = apiCall.savedState != null;
                    logMode = settings.threshold;
                    eventThreshold = settings.priority;
                    // A per-call entry is used only while the call has saved state and is not
                    // done; if no entry matches, the whole report is dropped.
                    if (hasSavedState && !apiCall.isDone()) {
                        ConfigEntry configEntry = findConfig(holder, apiCall, this.clientId);
                        if (configEntry == null) {
                            return;
                        }
                        // The entry's retry flag replaces settings.allowRetry, but a positive
                        // delay is still required.
                        retryEnabled = configEntry.retry && delay > 0L;
                        dropTimeout = configEntry.minIntervalMillis;
                    } else {
                        dropTimeout = settings.delay;
                    }
                } else {
                    // Without settings, retryEnabled depends on the delay alone.
                    logMode = 5000;
                    dropTimeout = 100;
                    eventThreshold = 0;
                }
                int connectionCode;
                int statusCode;
                // Checked in this order, so a cancelled task is never inspected for an exception:
                // success gives 0/0, cancellation gives -1 with status 100, and a non-ApiException
                // failure gives -1 with status 101.
                if (task.isSuccessful()) {
                    connectionCode = 0;
                    statusCode = 0;
                } else if (task.isCanceled()) {
                    connectionCode = -1;
                    statusCode = 100;
                } else {
                    Exception exception = task.getException();
                    if (exception instanceof ApiException) {
                        Status status = ((ApiException) exception).status;
                        statusCode = status.mlkbymeJSl;
                        ConnectionResultData connectionResult = status.kd7BT90lKgmiHEiw;
                        // A failure with no connection result reports -1, the same as
                        // cancellation.
                        connectionCode = connectionResult == null ? -1 : connectionResult.code;
                    } else {
                        connectionCode = -1;
                        statusCode = 101;
                    }
                }
                int elapsedMillis;
                long currentTimeMillis;
                if (retryEnabled) {
                    currentTimeMillis = System.currentTimeMillis();
                    // Monotonic time since startMillis, narrowed to int; wall-clock time is
                    // recorded separately.
                    elapsedMillis = (int) (SystemClock.elapsedRealtime() - this.startMillis);
                } else {
                    // Without retry, delay and wall-clock time are zeroed and elapsed is set to
                    // -1, so the report carries no timing.
                    delay = 0L;
                    currentTimeMillis = 0L;
                    elapsedMillis = -1;
                }
                ItemStateParcel itemState = new ItemStateParcel(this.clientId, statusCode, connectionCode, delay,
                        currentTimeMillis, null, null, apiId, elapsedMillis);
                Handler handler = manager.handler;
                // Posting through the handler moves the report's processing onto the handler's own
                // looper thread.
                handler.sendMessage(handler.obtainMessage(18,
                        new ReportMessage(itemState, eventThreshold, logMode, dropTimeout)));
            }
        }
    }
}
