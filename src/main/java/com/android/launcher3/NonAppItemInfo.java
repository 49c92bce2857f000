package com.android.launcher3;

/** Marks a launcher item that is no app of its own (a folder): it has no app info to show. */
public interface NonAppItemInfo {
}
