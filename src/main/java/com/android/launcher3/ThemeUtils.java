package com.android.launcher3;

import android.content.Context;
import android.content.res.TypedArray;

import projekt.launcher.R;

/** Reads colours from the theme of a context. */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    /**
     * The theme's accent colour (colorAccent), which the accent style picked in the settings sets;
     * 0 when the theme has none.
     */
    public static int getAccentColor(Context context) {
        TypedArray attrs = context.obtainStyledAttributes(new int[]{R.attr.colorAccent});
        try {
            return attrs.getColor(0, 0);
        } finally {
            attrs.recycle();
        }
    }

    /** The boolean the context's theme gives the attribute attr; false when the theme has none. */
    public static boolean getThemeBoolean(int attr, Context context) {
        TypedArray attrs = context.obtainStyledAttributes(new int[]{attr});
        try {
            return attrs.getBoolean(0, false);
        } finally {
            attrs.recycle();
        }
    }

    /** The colour the context's theme gives the attribute attr; 0 when the theme has none. */
    public static int resolveAttrColor(int attr, Context context) {
        TypedArray attrs = context.obtainStyledAttributes(new int[]{attr});
        try {
            return attrs.getColor(0, 0);
        } finally {
            attrs.recycle();
        }
    }
}
