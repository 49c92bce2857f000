package com.android.launcher3;

// The size of an item in grid cells: bounds is its width in columns, layers its height in rows.
public final class ConfigState {
    public int bounds;
    public int layers;
}
