package com.android.launcher3;

import android.graphics.Bitmap;

import java.util.ArrayList;

/** A folder of the desktop or dock: its title and the custom icon the user may have chosen. */
public class FolderInfo extends ItemInfo implements NonAppItemInfo {
    /** The custom icon chosen for the folder, or null to show the preview of its apps; not part of a drawer folder's JSON. */
    public transient Bitmap folderIcon;
    /** True when the folder is drawn as one icon cut to the icon shape, not as a preview of its apps. */
    public boolean isMask;
    /** The apps of this folder (of a drawer folder or tab: its apps). */
    public ArrayList<ShortcutInfo> contents = new ArrayList<>();

    public void setTitle(CharSequence title) {
        this.title = title;
    }
}
