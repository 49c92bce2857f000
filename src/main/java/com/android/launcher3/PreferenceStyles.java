package com.android.launcher3;

import android.content.Context;

import androidx.core.content.res.TypedArrayUtils;

// The style attribute a plain androidx Preference row takes by default.
public final class PreferenceStyles {
    private PreferenceStyles() {
    }

    /** The theme's preferenceStyle, falling back to the platform's preference style. */
    public static int getDefaultStyleAttr(Context context) {
        return TypedArrayUtils.getAttr(context, androidx.preference.R.attr.preferenceStyle,
                android.R.attr.preferenceStyle);
    }
}
