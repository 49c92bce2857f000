package com.android.launcher3;

// A divider row between two parts of a list.
public final class DividerItem {
}
