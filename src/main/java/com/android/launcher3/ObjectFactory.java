/*
 * Stateless zero-arity Kotlin Lambda; callers share the single INSTANCE, and each invoke returns a
 * distinct StableIdMap, never a cached one.
 */
package com.android.launcher3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
/**
 * Creates new {@link StableIdMap} instances.
 */
public final class ObjectFactory extends Lambda implements Function0 {
    public static final ObjectFactory INSTANCE = new ObjectFactory();

    public ObjectFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new StableIdMap();
    }
}
