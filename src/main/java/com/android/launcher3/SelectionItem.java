package com.android.launcher3;

// A row of a multi-select list.
public abstract class SelectionItem {
}
