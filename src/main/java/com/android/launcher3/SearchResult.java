/*
 * AutoValue generates the subclass implementing these accessors with value equality, rejecting
 * null for every property since none is marked nullable.
 */
package com.android.launcher3;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class SearchResult {
    public abstract String label();

    public abstract long durationMillis();

    public abstract ResultKind kind();

    public abstract Integer rank();

    public abstract ResultSource source();

    public abstract long timestamp();

    public abstract List<ResultEntry> entries();
}
