/*
 * Implements the service client and connection callbacks without any live connection. Its getters
 * report no scopes, no features, minimum version 0 and no sign-in, while connection events and
 * network queries end in NullPointerException.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;

/**
 * Placeholder client: the simple queries return fixed values, the rest are unsupported and throw.
 */
public final class StubApiClient implements ServiceApi.Client, ServiceConnection {
    /**
     * Accepts the accessor and scopes and ignores both, so connecting has no effect.
     */
    @Override
    public final void connect(RemoteAccessor remoteAccessor, Set<Scope> scopes) {
    }

    @Override
    public final void disconnect() {
        // Throwing null raises NullPointerException, so callers reaching disconnect, the service
        // callbacks or the other throwing methods get that exception.
        throw null;
    }

    @Override
    public final Set<Scope> getScopes() {
        return Collections.emptySet();
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        throw null;
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        throw null;
    }

    @Override
    public final boolean requiresAccount() {
        // The current thread is fetched and discarded before the throw.
        Thread.currentThread();
        throw null;
    }

    @Override
    public final boolean requiresSignIn() {
        return false;
    }

    @Override
    public final void setEndpoint(String endpoint) {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final void registerCallbacks(ConnectionError connectionError) {
    }

    @Override
    public final FeatureSpec[] getRequiredFeatures() {
        return new FeatureSpec[0];
    }

    @Override
    public final int getMinApkVersion() {
        return 0;
    }

    @Override
    public final boolean isDisconnecting() {
        return false;
    }

    @Override
    public final String getServiceDescriptor() {
        // Callers get null rather than a descriptor string and must handle it.
        return null;
    }

    @Override
    public final void requestTokenFor(ServiceClient.FailureInfo failureInfo) {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final boolean isConnected() {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final String getEndpointPackageName() {
        // Logs a null status before throwing, so the log call runs every time.
        AnalyticsUtil.logStatus(null);
        throw null;
    }
}
