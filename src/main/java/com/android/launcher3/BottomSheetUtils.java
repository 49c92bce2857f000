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
}
