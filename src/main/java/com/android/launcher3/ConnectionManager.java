/*
 * Keeps one ConnectionState per key in a map and lets several listeners share one service
 * connection. The first bind for a key creates the state, registers the listener and connects. A
 * later bind cancels pending messages for that key, adds the listener and either reports the
 * existing connection at once or reconnects. All map access in bind runs under the map's own lock,
 * and timing work goes through a handler on the supplied looper.
 */
package com.android.launcher3;

import android.content.Context;
import android.os.Looper;

import java.util.HashMap;
import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

public final class ConnectionManager extends ConnectionManagerBase {
    @GuardedBy("connectionStatus")
    public final HashMap connections = new HashMap<>();
    public final Context context;

    public final long bindTimeoutMillis;
    public final TimeSource timeSource;
    public final long retryDelayMillis;
    public volatile ConnectionHandler handler;

    public ConnectionManager(Context context, Looper looper) {
        ConnectionHandlerCallback cb = new ConnectionHandlerCallback(this);
        // Keeps the application context rather than the caller's context.
        this.context = context.getApplicationContext();
        // The callback holds this manager, so messages handled on the looper can reach its state.
        this.handler = new ConnectionHandler(looper, cb);
        this.timeSource = TimeSource.systemTimeSource();
        // Five seconds and five minutes, set in the constructor.
        this.bindTimeoutMillis = 5000L;
        this.retryDelayMillis = 300000L;
    }

    @Override
    public final boolean bind(ConnectionKey key, ConnectionListener listener, String action, Executor serialExecutor) {
        boolean retval;
        synchronized (connections) {
            ConnectionState connectionState = (ConnectionState) connections.get(key);
            if (connectionState == null) {
                // The new state is registered and connected before it is put in the map, and the
                // lock is held the whole time, so no other bind sees it half set up.
                connectionState = new ConnectionState(this, key);
                connectionState.listeners.put(listener, listener);
                connectionState.connect(action, serialExecutor);
                connections.put(key, connectionState);
            } else {
                // Drops any pending what-0 messages tagged with this key, so a message queued
                // earlier for it does not run after this new bind.
                handler.removeMessages(0, key);
                // Listeners are stored as both key and value; binding the same listener twice for
                // one key throws IllegalStateException.
                if (connectionState.listeners.containsKey(listener)) {
                    throw new IllegalStateException("Trying to bind a GmsServiceConnection that was already connected before.  config="
                            .concat(key.toString()));
                } else {
                    connectionState.listeners.put(listener, listener);
                    // State 1 hands the new listener the stored binder and component at once,
                    // state 2 starts a new connect, and any other state only registers the
                    // listener.
                    switch (connectionState.state) {
                        case 1:
                            listener.onServiceConnected(connectionState.binder, connectionState.componentName);
                            break;
                        case 2:
                            connectionState.connect(action, serialExecutor);
                            break;
                    }
                }
            }
            // Read inside the lock, so the result reflects the state just updated.
            retval = connectionState.bound;
        }
        return retval;
    }
}
