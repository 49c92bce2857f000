/*
 * Singleton one-argument Kotlin function that returns Boolean true exactly when its argument is
 * null; arity 1 matches invoke.
 */
package com.android.launcher3;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NullCheckPredicate extends Lambda implements Function1 {
    public static final NullCheckPredicate instance = new NullCheckPredicate();

    public NullCheckPredicate() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        return (obj == null);
    }
}
