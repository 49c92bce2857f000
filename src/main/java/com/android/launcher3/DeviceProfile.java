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
    /** The icon size, and the larger size of an icon while it is dragged. */
    public final int iconSizePx;
    public final int dragIconSizePx;
    public final int iconTextSize;
    public final int iconDrawablePadding;
    public final int cellWidth;
    public final int cellHeight;
    public final int hotseatBarSize;
    public final int sideMargin;
    public final Rect workspacePadding = new Rect();
    /** Icon and label sizes of each place (dock, desktop, folder, drawer) before the user's scale. */
    public final int dockIconSize;
    public final int workspaceIconSize;
    public final int folderIconSize;
    public final int dockTextSize;
    public final int folderTextSize;
    /** The space above an icon in its cell, and the gap between an icon and its label. */
    public final int iconTopOffset;
    public final int iconPadding;
    /** The padding at each side of a label. */
    public final int sidePadding;
    /** The system bars' insets around the launcher: none are known here. */
    public final Rect padding = new Rect();
    /** How far from the screen edges a touch must start to arm the desktop's long press. */
    public final int touchInset;
    private final boolean tablet;
    /** Where the drawer's top stands at home: the screen's bottom edge, so it rises the full height. */
    public final int allAppsTop;
    /** The dock's area when it stands at the side (isVerticalBarLayout); empty otherwise. */
    public final Rect hotseatRect = new Rect();
    /** Height of the system's shelf under the overview; the launcher has none. */
    public final int shelfHeight = 0;
    /** The desktop's scale while an item is dragged over it, with the bars above it (drop targets) and below it (dock). */
    public final float springLoadedScale = 0.8f;
    public final int topBarSize;
    public final int bottomBarSize;
    /** The space above an icon in its cell, and below it (the label). */
    public final int topOffset;
    public final int bottomOffset;

    public DeviceProfile(Context context, InvariantDeviceProfile inv) {
        this.inv = inv;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        widthPx = metrics.widthPixels;
        heightPx = metrics.heightPixels;
        sideMargin = Math.round(8 * metrics.density);
        iconSize = Math.round(48 * metrics.density);
        iconSizePx = iconSize;
        dragIconSizePx = iconSize + Math.round(8 * metrics.density);
        iconTextSize = Math.round(12 * metrics.scaledDensity);
        iconDrawablePadding = Math.round(4 * metrics.density);
        dockIconSize = workspaceIconSize = folderIconSize = iconSize;
        dockTextSize = folderTextSize = iconTextSize;
        iconTopOffset = iconPadding = iconDrawablePadding;
        sidePadding = Math.round(2 * metrics.density);
        touchInset = sideMargin;
        hotseatBarSize = iconSize + Math.round(24 * metrics.density);
        workspacePadding.set(sideMargin, sideMargin, sideMargin, hotseatBarSize);
        availableWidth = widthPx - workspacePadding.left - workspacePadding.right;
        availableHeight = heightPx - workspacePadding.top - workspacePadding.bottom;
        cellWidth = availableWidth / inv.numColumns;
        cellHeight = availableHeight / inv.numRows;
        tablet = context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
        allAppsTop = heightPx;
        topBarSize = context.getResources().getDimensionPixelSize(projekt.launcher.R.dimen.qsb_hotseat_height);
        bottomBarSize = hotseatBarSize;
        topOffset = iconTopOffset;
        bottomOffset = iconDrawablePadding + iconTextSize;
        if (isVerticalBarLayout()) {
            hotseatRect.set(widthPx - hotseatBarSize, 0, widthPx, heightPx);
        }
    }

    /** True on a large screen: a smallest width of 600dp or more. */
    public boolean isTablet() {
        return tablet;
    }

    /** Told when the launcher's device profile changes, e.g. on rotation. */
    public interface DeviceProfileChangeListener {
        void onDeviceProfileChanged(DeviceProfile deviceProfile);
    }

    /** True when the dock stands at the side: a phone held in landscape. */
    public boolean isVerticalBarLayout() {
        return widthPx > heightPx && !tablet;
    }
}
