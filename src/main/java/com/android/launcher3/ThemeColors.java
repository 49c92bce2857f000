package com.android.launcher3;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import projekt.launcher.R;

/** Colours resolved from the current theme. */
public final class ThemeColors {
    private ThemeColors() {
    }

    /** The primary text colour of the action bar: textColorPrimary under the theme's actionBarTheme, if it sets one. */
    public static int getToolbarTextColor(Context context) {
        Context themed = context;
        TypedValue actionBarTheme = new TypedValue();
        if (context.getTheme().resolveAttribute(R.attr.actionBarTheme, actionBarTheme, true)
                && actionBarTheme.resourceId != 0) {
            themed = new ContextThemeWrapper(context, actionBarTheme.resourceId);
        }
        TypedArray array = themed.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        try {
            return array.getColor(0, 0xFF000000);
        } finally {
            array.recycle();
        }
    }
}
