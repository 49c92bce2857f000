/*
 * Holds a shared scope options instance; class loading also builds a sign-in builder and profile
 * and email scopes, then discards them.
 */
package com.android.launcher3;

import com.google.android.gms.common.api.Scope;

public final class ScopeConstants {
    public static final ScopeOptions instance = new ScopeOptions();

    static {
        new SignInClientBuilder();
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
