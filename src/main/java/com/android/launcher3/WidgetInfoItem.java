/*
 * Describes one selectable widget or shortcut-configuration entry, built from either source, with
 * a trimmed label and a grid span. compareTo defines the sort order. Items of the current user
 * come first, then items are ordered by locale-aware label. Remaining ties are broken by area and
 * then by height.
 */
package com.android.launcher3;

import android.content.pm.PackageManager;
import android.os.UserHandle;

import com.android.launcher3.compat.ShortcutConfigActivityInfo;

import java.text.Collator;

public final class WidgetInfoItem extends ItemInfo implements Comparable {
    /**
     * Both statics are created lazily on the first compareTo call and shared by all instances.
     */
    public static Collator labelCollator;
    public static UserHandle myUserHandle;
    public final String label;
    public final WidgetSource sourceInfo;
    public final ShortcutConfigActivityInfo shortcutInfo;
    public final int spanX;
    public final int spanY;

    public WidgetInfoItem(WidgetSource sourceInfo, PackageManager packageManager, InvariantDeviceProfile configState) {
        super(sourceInfo.provider, sourceInfo.getProfile());
        this.label = LauncherUtilsKt.trimWhitespace(sourceInfo.loadLabel(packageManager));
        this.sourceInfo = sourceInfo;
        this.shortcutInfo = null;
        // Spans are clamped to the grid, so a 5x2 source on a grid with 4 columns and 5 rows
        // becomes 4x2.
        this.spanX = Math.min(sourceInfo.spanX, configState.numColumns);
        this.spanY = Math.min(sourceInfo.spanY, configState.numRows);
    }

    public WidgetInfoItem(ShortcutConfigActivityInfo shortcutConfigActivityInfo) {
        super(shortcutConfigActivityInfo.getComponent(), shortcutConfigActivityInfo.getUser());
        this.label = LauncherUtilsKt.trimWhitespace(shortcutConfigActivityInfo.getLabel());
        this.sourceInfo = null;
        this.shortcutInfo = shortcutConfigActivityInfo;
        // Shortcut-configuration entries always occupy a single cell.
        this.spanY = 1;
        this.spanX = 1;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        int compare;
        WidgetInfoItem widgetInfoItem = (WidgetInfoItem) obj;
        if (myUserHandle == null) {
            myUserHandle = android.os.Process.myUserHandle();
            labelCollator = Collator.getInstance();
        }
        // Items of the current user sort before those of other profiles
        if (myUserHandle.equals(this.user) != myUserHandle.equals(widgetInfoItem.user)) {
            compare = myUserHandle.equals(this.user) ? -1 : 1;
        } else {
            // A tie in label falls through to size. For two items labelled alike at 2x2 and 4x1,
            // the area is 4 for both, so spanY decides and the 4x1 item comes first.
            compare = labelCollator.compare(this.label, widgetInfoItem.label);
            if (compare == 0) {
                int i = this.spanX * this.spanY;
                int i2 = widgetInfoItem.spanX * widgetInfoItem.spanY;
                if (i == i2) {
                    int i3 = this.spanY;
                    int i4 = widgetInfoItem.spanY;
                    if (i3 == i4) {
                        return 0;
                    }
                    return Integer.compare(i3, i4);
                }
                return Integer.compare(i, i2);
            }
        }
        return compare;
    }
}
