// Stand-in for Firebase's heartbeatinfo.DefaultHeartBeatController (no registry here serves Firebase): holds what the controller is built from; no heartbeat is ever sent.
package com.google.firebase.heartbeatinfo;

import android.content.Context;

import com.google.firebase.inject.Provider;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.util.Set;
import java.util.concurrent.Executor;

public final class DefaultHeartBeatController {
    public final Context context;
    public final String persistenceKey;
    public final Set<HeartBeatConsumer> consumers;
    public final Provider<UserAgentPublisher> userAgentProvider;
    public final Executor backgroundExecutor;

    public DefaultHeartBeatController(Context context, String persistenceKey, Set<HeartBeatConsumer> consumers,
            Provider<UserAgentPublisher> userAgentProvider, Executor backgroundExecutor) {
        this.context = context;
        this.persistenceKey = persistenceKey;
        this.consumers = consumers;
        this.userAgentProvider = userAgentProvider;
        this.backgroundExecutor = backgroundExecutor;
    }
}
