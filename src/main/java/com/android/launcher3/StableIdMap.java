package com.android.launcher3;

// Id map of a list preview: the entry waiting to be applied and the one last applied; a reset clears both.
public final class StableIdMap {
    public Object pending;
    public Object cache;
}
