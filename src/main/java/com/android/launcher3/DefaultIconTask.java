package com.android.launcher3;

import android.content.ComponentName;

/**
 * The "default icon" row of an item's icon popup: drops the icon the user picked for the item, so
 * it shows its own icon again, and makes the launcher load it afresh.
 */
public final class DefaultIconTask implements Runnable {
    public final IconCache iconCache;
    public final IconMenuHost host;
    public final ItemInfo itemInfo;
    public final boolean isShortcut;

    public DefaultIconTask(IconCache iconCache, IconMenuHost host, ItemInfo itemInfo, boolean isShortcut) {
        this.iconCache = iconCache;
        this.host = host;
        this.itemInfo = itemInfo;
        this.isShortcut = isShortcut;
    }

    @Override
    public void run() {
        if (isShortcut && itemInfo instanceof ShortcutInfo) {
            ShortcutInfo shortcut = (ShortcutInfo) itemInfo;
            shortcut.setCustomIcon(null, null);
            shortcut.setIcon(iconCache.context, null);
            return;
        }
        ComponentName component = itemInfo.getTargetComponent();
        if (component == null) {
            return;
        }
        String key = IconCache.customIconKey(component, itemInfo.user);
        IconCache.customIconPrefs(iconCache.context).edit().remove(key + "#pack").remove(key + "#name").commit();
        IconCache.customIconFile(iconCache.context, key).delete();
        LauncherModel model = ContextComponent.getInstance(iconCache.context).getPackageUpdater();
        model.onPackageChanged(component.getPackageName(), itemInfo.user);
        model.forceReload(-1);
    }
}
