package com.android.launcher3;

import com.android.launcher3.compat.ShortcutConfigActivityInfo;

/** An app's shortcut picked to go on the desktop, not placed yet; its activity gives the icon. */
public final class AppItemInfo extends ItemInfo {
    public final ShortcutConfigActivityInfo iconProvider;

    public AppItemInfo(ShortcutConfigActivityInfo iconProvider) {
        super(iconProvider.getComponent(), iconProvider.getUser());
        this.iconProvider = iconProvider;
    }
}
