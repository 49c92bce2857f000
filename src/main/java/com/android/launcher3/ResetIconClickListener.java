/*
 * Click handler that resets an item in an edit bottom sheet to its default icon and title. For a
 * shortcut it shows originalIcon and clears the stored title, custom icon and icon. Its title
 * becomes originalTitle for item types 6 and 1, and the activity label otherwise. For any other
 * item it preloads the icon cache for the sheet's component package and the item's user, then
 * shows the cached icon with the activity label. Both paths detach the title watcher around
 * setText, reattach it, and set sheet.pendingSave.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.pm.LauncherActivityInfo;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.views.EditBottomSheet;

public final class ResetIconClickListener implements View.OnClickListener {

    public final boolean isShortcut;
    public final ItemInfo itemInfo;
    public final ImageView iconView;
    public final EditText titleText;
    public final TextWatcher titleWatcher;
    public final LauncherActivityInfo activityInfo;
    public final EditBottomSheet sheet;

    public ResetIconClickListener(boolean isShortcut, ItemInfo itemInfo, ImageView imageView, EditText editText, EditBottomSheet.ItemTitleWatcher itemTitleWatcher, LauncherActivityInfo launcherActivityInfo, EditBottomSheet editBottomSheet) {
        this.isShortcut = isShortcut;
        this.itemInfo = itemInfo;
        this.iconView = imageView;
        this.titleText = editText;
        this.titleWatcher = itemTitleWatcher;
        this.activityInfo = launcherActivityInfo;
        this.sheet = editBottomSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CharSequence customTitle;
        int i = EditBottomSheet.DEFAULT_INDEX;
        ItemInfo itemInfo = this.itemInfo;
        Intrinsics.checkNotNullParameter(itemInfo, "$itemInfo");
        TextWatcher watcher = this.titleWatcher;
        Intrinsics.checkNotNullParameter(watcher, "$watcher");
        EditBottomSheet sheet = this.sheet;
        Intrinsics.checkNotNullParameter(sheet, "this$0");
        boolean isShortcut = this.isShortcut;
        ImageView imageView = this.iconView;
        EditText editText = this.titleText;
        LauncherActivityInfo launcherActivityInfo = this.activityInfo;
        String packageName = null;
        // When isShortcut is true, itemInfo must be a ShortcutInfo, or the cast throws
        // ClassCastException.
        if (isShortcut) {
            ShortcutInfo shortcutInfo = (ShortcutInfo) itemInfo;
            imageView.setImageBitmap(shortcutInfo.originalIcon);
            shortcutInfo.setTitle("");
            shortcutInfo.setCustomIcon(null, null);
            shortcutInfo.setIcon(sheet.getContext(), null);
            // The watcher is detached so the setText below does not reach it. It is added back
            // right after.
            editText.removeTextChangedListener(watcher);
            int useOriginalTitle = 1;
            // useOriginalTitle stays 1 only for itemType 6 or 1. For example, itemType 6 takes
            // originalTitle, while itemType 0 takes the activity label.
            if (itemInfo instanceof ShortcutInfo) {
                int itemType = ((ItemInfo) shortcutInfo).itemType;
                if (!(itemType == 6 || itemType == 1)) {
                    useOriginalTitle = 0;
                }
            } else {
                useOriginalTitle = 0;
            }
            if (useOriginalTitle != 0) {
                customTitle = shortcutInfo.originalTitle;
            } else {
                // With no activity info the title is null, and EditText.setText(null) leaves the
                // field empty.
                customTitle = launcherActivityInfo != null ? launcherActivityInfo.getLabel() : null;
            }
        } else {
            ComponentName componentName = sheet.itemComponentName;
            if (componentName != null) {
                // packageName stays null when the sheet has no component name, and that null is
                // passed to preloadPackage as is.
                packageName = componentName.getPackageName();
            }
            IconCacheStore iconCache = sheet.iconCache;
            iconCache.preloadPackage(packageName, itemInfo.user);
            imageView.setImageDrawable(iconCache.getIcon(itemInfo));
            editText.removeTextChangedListener(watcher);
            customTitle = launcherActivityInfo != null ? launcherActivityInfo.getLabel() : null;
        }
        editText.setText(customTitle);
        editText.addTextChangedListener(watcher);
        // pendingSave is set on both the shortcut and non-shortcut paths, after the watcher is
        // reattached.
        sheet.pendingSave = true;
    }
}
