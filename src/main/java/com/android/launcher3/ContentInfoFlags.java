/*
 * Applies the given flag mask to a ContentInfo builder unchanged.
 */
package com.android.launcher3;

import android.view.ContentInfo;

public final class ContentInfoFlags {
    public static void setContentFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }
}
