package com.android.launcher3;

import java.util.HashSet;
import java.util.Set;

/** A set filled lazily: providers are collected until the values exist, after which values are added directly. */
public final class LazyValueSet {
    public final Set<Object> providers = new HashSet<>();
    /** Null until the values are resolved. */
    public volatile Set<Object> values;
}
