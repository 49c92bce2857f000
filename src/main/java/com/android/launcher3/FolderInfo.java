package com.android.launcher3;

import android.graphics.Bitmap;

/** A folder of the desktop or dock: its title and the custom icon the user may have chosen. */
public class FolderInfo extends ItemInfo {
    /** The custom icon chosen for the folder, or null to show the preview of its apps. */
    public Bitmap folderIcon;

    public void setTitle(CharSequence title) {
        this.title = title;
    }
}
