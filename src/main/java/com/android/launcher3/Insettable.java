package com.android.launcher3;

import android.graphics.Rect;

/** A view that is told the system bars' insets, to keep its content clear of them. */
public interface Insettable {
    void setInsets(Rect insets);
}
