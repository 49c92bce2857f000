/*
 * Resolves attributes from a context's theme, following references to final values.
 * resolveAttribute2 returns null when the theme lacks the attribute. The other two methods turn
 * that null into an exception naming the caller and the attribute, or into a fallback.
 */
package com.android.launcher3;

import android.content.Context;
import android.util.TypedValue;

public final class ThemeAttributes
{
    public static TypedValue resolveAttributeOrThrow(int attr, Context context, String errorMsgClassName) {
        TypedValue typedValue = resolveAttribute2(attr, context);
        if (typedValue == null)
            throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", errorMsgClassName, context.getResources().getResourceName(attr)));
        return typedValue;
    }
    public static TypedValue resolveAttribute2(int attr, Context context) {
        TypedValue typedValue = new TypedValue();
        return context.getTheme().resolveAttribute(attr, typedValue, true) ? typedValue : null;
    }
    public static boolean getBooleanAttribute(Context context, int attr, boolean fallback) {
        TypedValue typedValue = resolveAttribute2(attr, context);
        // The fallback is returned when the attribute is unresolved or its type is not 18.
        // Otherwise any nonzero data counts as true.
        return typedValue != null && typedValue.type == 18 ? typedValue.data != 0 : fallback;
    }
}
