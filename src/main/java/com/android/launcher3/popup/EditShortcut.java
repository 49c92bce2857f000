/*
 * Supplies the popup's Edit row. For an item with a target component, it returns a tap action that
 * closes the open views, inflates the edit bottom sheet against the launcher's drag layer, and
 * fills and shows it for that item.
 */
package com.android.launcher3.popup;

import android.view.View;

import com.android.launcher3.ActivityStarter;
import com.android.launcher3.BottomSheetUtils;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;

import projekt.launcher.R;
import projekt.launcher.views.EditBottomSheet;

/** The "Edit" row of an app's popup: opens its edit sheet (rename, icon, hide). */
public final class EditShortcut extends PopupShortcut {
    public EditShortcut() {
        super(R.drawable.ic_edit_no_shadow, R.string.edit_item);
    }

    @Override
    public View.OnClickListener getOnClickListener(ActivityStarter activityStarter, ItemInfo itemInfo) {
        // With no target component there is no listener, so PopupShortcut.showFor leaves this row
        // out of the popup.
        if (itemInfo.getTargetComponent() == null) {
            return null;
        }
        Launcher launcher = (Launcher) activityStarter;
        return view -> {
            BottomSheetUtils.closeOpenViews(launcher);
            // With attachToRoot false, the drag layer only supplies layout params, so this line
            // does not add the sheet to it.
            EditBottomSheet sheet = (EditBottomSheet) launcher.getLayoutInflater()
                    .inflate(R.layout.edit_bottom_sheet, launcher.dragLayer, false);
            sheet.populateAndShow(itemInfo);
        };
    }
}
