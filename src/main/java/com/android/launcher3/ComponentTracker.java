package com.android.launcher3;

import android.content.ComponentName;

import java.util.HashSet;
import java.util.Set;

/** The components currently in use; one is taken out when it is no longer used. */
public final class ComponentTracker {
    public final Set<ComponentName> mComponents = new HashSet<>();
}
