package com.android.launcher3;

// Where a ConfigDraft came from; the draft only holds a reference to it.
public final class SourceInfo {
}
