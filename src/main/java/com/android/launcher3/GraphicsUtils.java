package com.android.launcher3;

import androidx.core.graphics.ColorUtils;

/** Colour helpers of the launcher's drawing. */
public final class GraphicsUtils {
    private GraphicsUtils() {
    }

    /** The colour with its alpha replaced, the alpha kept within 0 to 255. */
    public static int withAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, Math.max(0, Math.min(255, alpha)));
    }

    /** The colour top drawn over the colour bottom (top's alpha lets bottom show through). */
    public static int blendColors(int top, int bottom) {
        return ColorUtils.compositeColors(top, bottom);
    }
}
