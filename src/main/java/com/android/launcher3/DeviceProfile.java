package com.android.launcher3;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/** Sizes in pixels of this display's grid: cells, icons, the dock and the padding around them. */
public final class DeviceProfile {
    public final InvariantDeviceProfile inv;
    public final int widthPx;
    public final int heightPx;
    public final int availableWidth;
    public final int availableHeight;
    public final int iconSize;
    public final int iconTextSize;
    public final int iconDrawablePadding;
    public final int cellWidth;
    public final int cellHeight;
    public final int hotseatBarSize;
    public final int sideMargin;
    public final Rect workspacePadding = new Rect();
    private final boolean tablet;

    public DeviceProfile(Context context, InvariantDeviceProfile inv) {
        this.inv = inv;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        widthPx = metrics.widthPixels;
        heightPx = metrics.heightPixels;
        sideMargin = Math.round(8 * metrics.density);
        iconSize = Math.round(48 * metrics.density);
        iconTextSize = Math.round(12 * metrics.scaledDensity);
        iconDrawablePadding = Math.round(4 * metrics.density);
        hotseatBarSize = iconSize + Math.round(24 * metrics.density);
        workspacePadding.set(sideMargin, sideMargin, sideMargin, hotseatBarSize);
        availableWidth = widthPx - workspacePadding.left - workspacePadding.right;
        availableHeight = heightPx - workspacePadding.top - workspacePadding.bottom;
        cellWidth = availableWidth / inv.numColumns;
        cellHeight = availableHeight / inv.numRows;
        tablet = context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** True on a large screen: a smallest width of 600dp or more. */
    public boolean isTablet() {
        return tablet;
    }

    /** True when the dock stands at the side: a phone held in landscape. */
    public boolean isVerticalBarLayout() {
        return widthPx > heightPx && !tablet;
    }
}
