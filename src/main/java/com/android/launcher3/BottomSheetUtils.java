package com.android.launcher3;

import android.view.View;

import com.android.launcher3.dragndrop.DragLayer;
import com.android.launcher3.widget.WidgetsBottomSheet;

/** Helpers for the bottom sheets that slide up over the launcher's drag layer. */
public final class BottomSheetUtils {
    private BottomSheetUtils() {
    }

    /** Slides in every bottom sheet the launcher's drag layer holds. */
    public static void show(Launcher launcher) {
        DragLayer dragLayer = launcher.dragLayer;
        for (int i = 0; i < dragLayer.getChildCount(); i++) {
            View child = dragLayer.getChildAt(i);
            if (child instanceof WidgetsBottomSheet) {
                ((WidgetsBottomSheet) child).setSheetVisible(true);
            }
        }
    }

    /** Closes, sliding them out, the sheets open over the launcher. */
    public static void closeOpenViews(Launcher launcher) {
        WidgetsBottomSheet.closeOpenSheets(launcher);
    }

    /** The topmost sheet open over the launcher: a bottom sheet or the widgets sheet; null when none is. */
    public static View getTopOpenView(Launcher launcher) {
        View sheet = getTopOpenView(launcher, TYPE_BOTTOM_SHEET);
        for (int i = launcher.dragLayer.getChildCount() - 1; sheet == null && i >= 0; i--) {
            if (launcher.dragLayer.getChildAt(i) instanceof com.android.launcher3.widget.WidgetsFullSheet) {
                sheet = launcher.dragLayer.getChildAt(i);
            }
        }
        return sheet;
    }

    /** Bottom sheets in a getTopOpenView type mask; they are the only views the launcher floats here. */
    public static final int TYPE_BOTTOM_SHEET = 1;

    /**
     * The topmost bottom sheet over the launcher's drag layer when the type mask takes sheets, else null.
     * A sheet counts until it is removed at the end of its slide-out.
     */
    public static View getTopOpenView(Launcher launcher, int types) {
        DragLayer dragLayer = launcher.dragLayer;
        if ((types & TYPE_BOTTOM_SHEET) == 0 || dragLayer == null) {
            return null;
        }
        for (int i = dragLayer.getChildCount() - 1; i >= 0; i--) {
            View child = dragLayer.getChildAt(i);
            if (child instanceof WidgetsBottomSheet) {
                return child;
            }
        }
        return null;
    }
}
