package com.android.launcher3;

// The model's list of all apps, as model update tasks are given it.
public final class AllAppsList {
}
