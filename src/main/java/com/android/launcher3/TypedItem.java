package com.android.launcher3;

// A list row of the given view type.
public final class TypedItem {
    public final int type;

    public TypedItem(int type) {
        this.type = type;
    }
}
