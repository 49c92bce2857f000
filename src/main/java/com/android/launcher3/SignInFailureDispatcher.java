/*
 * Receives connection failures for one API key and posts them to the API manager's handler. There,
 * the key's call holder is looked up, its client is disconnected with a message naming the client
 * class and the result, and the holder is then told of the failure.
 */
package com.android.launcher3;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

public final class SignInFailureDispatcher implements ApiCall2.FailureInfo, ConnectionFailedListener {
    public ConnectionResult pendingConnection;
    public final ApiManager apiManager;
    public final Api.Client client;
    public boolean connecting;
    public Set<Scope> requestedScopes;
    public final ApiKey<?> apiKey;

    public SignInFailureDispatcher(ApiManager apiManager, Api.Client client, ApiKey apiKey) {
        this.apiManager = apiManager;
        this.pendingConnection = null;
        this.requestedScopes = null;
        this.connecting = false;
        this.client = client;
        this.apiKey = apiKey;
    }

    @Override // com.android.launcher3.ConnectionFailedListener
    public final void onConnectionFailed(ConnectionResult2 connectionResult) {
        // Posts instead of handling inline, so the failure is dealt with later on the manager's
        // handler rather than on the caller's thread.
        this.apiManager.handler.post(new SignInFailureRunnable(this, connectionResult));
    }

    public final void handleSignInFailure(ConnectionResult2 connectionResult) {
        // If no holder is registered for this key, the failure is dropped.
        ApiCallHolder apiCallHolder = this.apiManager.apiCallHolders.get(this.apiKey);
        if (apiCallHolder != null) {
            AnalyticsUtil.checkHandler(apiCallHolder.owner.handler);
            Api.Client client = apiCallHolder.client;
            // The builder's capacity is the class name length plus 25 fixed characters plus the
            // result text length.
            String valueOf = String.valueOf(connectionResult);
            // Tell the client why sign-in failed before reporting the failure to its holder
            client.disconnect(new StringBuilder(String.valueOf(client.getClass().getName()).length() + 25 + valueOf.length()).append("onSignInFailed for ").append(client.getClass().getName()).append(" with ").append(valueOf).toString());
            apiCallHolder.onConnectionFailed(connectionResult, null);
        }
    }
}
