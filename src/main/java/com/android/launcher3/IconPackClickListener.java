/*
 * Handles a click on an item's icon in the edit bottom sheet. It works out which app package the
 * item belongs to and asks the sheet's model to build an icon-pack popup anchored to the clicked
 * view. The popup is stored on the sheet's popupMenu field and then shown, or a short toast
 * appears when none is built.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.Toast;

import projekt.launcher.R;
import projekt.launcher.views.EditBottomSheet;

public final class IconPackClickListener implements View.OnClickListener {
    public final ItemInfo itemInfo;
    public final EditBottomSheet bottomSheet;
    /**
     * Passed unchanged to createIconPackPopup.
     */
    public final boolean preferIconPack;

    public IconPackClickListener(ItemInfo itemInfo, EditBottomSheet bottomSheet, boolean preferIconPack) {
        this.itemInfo = itemInfo;
        this.bottomSheet = bottomSheet;
        this.preferIconPack = preferIconPack;
    }

    @Override
    public final void onClick(View view) {
        final ItemInfo itemInfo = this.itemInfo;
        final EditBottomSheet editBottomSheet = this.bottomSheet;
        boolean preferIconPack = this.preferIconPack;

        // Resolve the package of the item: the intent's package first, then its component's package
        String packageName = null;
        ComponentName componentName;
        // An AppInfo uses only its component's package, and an item of any other type leaves
        // packageName null.
        if (itemInfo instanceof AppInfo) {
            componentName = ((AppInfo) itemInfo).componentName;
            if (componentName != null) {
                packageName = componentName.getPackageName();
            }
        } else if (itemInfo instanceof ShortcutInfo) {
            final Intent intent = ((ShortcutInfo) itemInfo).intent;
            if (intent != null) {
                packageName = intent.getPackage();
                if (packageName == null) {
                    componentName = intent.getComponent();
                    packageName = ((componentName != null) ? componentName.getPackageName() : null);
                }
            }
        }

        // With no resolved package the click does nothing, showing neither a popup nor a toast.
        if (packageName != null) {
            // The cast needs the listener attached to an ImageView, and the result replaces any
            // popup the sheet held before.
            editBottomSheet.popupMenu = editBottomSheet.model.createIconPackPopup((ImageView)view, itemInfo, packageName, preferIconPack);
            final ListPopupWindow popupMenu = editBottomSheet.popupMenu;
            if (popupMenu != null) {
                popupMenu.show();
            }
            else {
                Toast.makeText(editBottomSheet.getContext(), editBottomSheet.getContext().getString(R.string.icon_pack_missing), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
