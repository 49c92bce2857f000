/*
 * Supplies a shortcut's icon bitmap on demand. getValue returns the bitmap only if the filter
 * accepts the shortcut, and returns null otherwise. The filter is checked again on every call.
 */
package com.android.launcher3;

public final class ShortcutIconSupplier extends LauncherInterface {
    public final ShortcutFilter filter;
    public final ShortcutInfo shortcut;

    public ShortcutIconSupplier(ShortcutFilter shortcutFilter, ShortcutInfo shortcutInfo) {
        this.filter = shortcutFilter;
        this.shortcut = shortcutInfo;
    }

    @Override
    public final Object getValue() {
        ShortcutFilter shortcutFilter = this.filter;
        ShortcutInfo shortcutInfo = this.shortcut;
        if (shortcutFilter.accepts(shortcutInfo)) {
            return shortcutInfo.iconBitmap;
        }
        return null;
    }
}
