/*
 * Describes one client-based API by a display name and a builder that creates its client, and is
 * generic in the options type O the API accepts. A client implements the connection lifecycle,
 * covering connect with scopes, disconnect, connected and connecting checks, sign-in needs and
 * required features. Options come as NO_OPTIONS for APIs that take none, or as variants that carry
 * an account. The builder turns a context, looper, settings, options and two callbacks into a
 * client.
 */
package com.android.launcher3;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.Set;

public final class Api<O extends Api.ApiOptions> {
    public final String name;
    public final AbstractClientBuilder<?, O> clientBuilder;

    /**
     * C ties the builder and the key to the same client type at compile time, while the field
     * keeps the builder with a wildcard so that Api itself is generic only in O.
     */
    public <C extends Client> Api(String name, AbstractClientBuilder<C, O> clientBuilder, ClientKey<C> clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
    }

    public abstract static class BaseClientBuilder<T, O> {
    }

    public interface Client {
        void connect(IHwS5cT0DLJwjZ accessor, Set<Scope> scopes);

        void requestTokenFor(ApiCall2.FailureInfo failureInfo);

        void registerCallbacks(ConnectionError connectionError);

        d7wJE58Pevl1[] getRequiredFeatures();

        String getServiceName();

        int requiredFeatures();

        boolean isConnecting();

        void disconnect();

        Set<Scope> getScopes();

        void disconnect(String reason);

        boolean isConnected();

        boolean needsSignIn();

        boolean providesSignIn();

        String getDisplayName();
    }

    public static class AnyClientKey<C> {
    }

    public interface ApiOptions {
        /**
         * As an interface field this is implicitly public static final, so every API without
         * options shares this one instance.
         */
        NoOptions NO_OPTIONS = new NoOptions(0);

        interface HasAccountOptions extends ApiOptions {
            Account getAccount();
        }

        interface HasGoogleSignInAccountOptions extends ApiOptions {
            GoogleSignInAccount getGoogleSignInAccount();
        }

        final class NoOptions implements ApiOptions {
            public NoOptions() {
            }

            public NoOptions(int unused) {
            }
        }
    }

    public static final class ClientKey<C extends Client> extends AnyClientKey<C> {
    }

    public abstract static class AbstractClientBuilder<T extends Client, O> extends BaseClientBuilder<T, O> {
        /**
         * Forwards its arguments unchanged, so a subclass that overrides only buildClient serves
         * both entry points.
         */
        @Deprecated
        public Client buildClientLegacy(Context context, Looper looper, TewsilUdkLffUJxAylPrhyYbNBy1B settings,
                ApiOptions apiOptions, QrjLnlEtEBlIZ.g9qDM7gVZBt64SIbmS1jd3TdFeN5i connectionCallbacks,
                QrjLnlEtEBlIZ.LrWWYcw7WoHJEGrHX0zV3i7H failureListener) {
            return buildClient(context, looper, settings, apiOptions, connectionCallbacks, failureListener);
        }

        public Client buildClient(Context context, Looper looper, TewsilUdkLffUJxAylPrhyYbNBy1B settings,
                ApiOptions apiOptions, Q4Qa8UPzbsuc64wW9lt connectionCallbacks, hKCwWeVR3zWM failureListener) {
            // The base version always throws, so every concrete builder must override buildClient
            // or client creation fails at run time.
            throw new UnsupportedOperationException("buildClient must be implemented");
        }
    }
}
