package com.android.launcher3;

import android.graphics.Typeface;

// Keeps the typeface a text shows: a new typeface is taken once, then marked not yet applied.
public final class FontController {
    public Typeface typeface;
    public boolean applied;

    /** Takes the typeface when it differs from the current one; false when there is nothing to do. */
    public boolean shouldHandle(Typeface typeface) {
        if (typeface == null || typeface == this.typeface) {
            return false;
        }
        this.typeface = typeface;
        return true;
    }

    public void setApplied(boolean applied) {
        this.applied = applied;
    }
}
