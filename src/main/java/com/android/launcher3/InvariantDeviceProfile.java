package com.android.launcher3;

import android.content.Context;
import android.util.DisplayMetrics;

import projekt.launcher.App;

/**
 * The grid of this device: rows and columns of the desktop, drawer and dock. The defaults come
 * from the display size and are stored as the grid preferences on first use; the stored values win.
 */
public final class InvariantDeviceProfile {
    public final int numRows;
    public final int numColumns;
    public final int numDrawerColumns;
    public final int numHotseatIcons;

    public InvariantDeviceProfile(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float widthDp = Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density;
        float heightDp = Math.max(metrics.widthPixels, metrics.heightPixels) / metrics.density;
        // About 80dp a column and 100dp a row: 4 x 5 on a phone, more on a tablet
        int defaultColumns = Math.max(4, Math.min(8, (int) (widthDp / 80)));
        int defaultRows = Math.max(4, Math.min(8, (int) (heightDp / 130)));
        LauncherPrefs prefs = App.ServiceLocatorKt.getPrefsManager();
        numColumns = prefs.getDesktopColumns(defaultColumns);
        numRows = prefs.getDesktopRows(defaultRows);
        numDrawerColumns = prefs.getDrawerColumns(defaultColumns);
        numHotseatIcons = prefs.getHotseatColumns(defaultColumns);
    }
}
