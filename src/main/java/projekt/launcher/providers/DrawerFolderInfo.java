package projekt.launcher.providers;

import com.android.launcher3.FolderInfo;
import com.android.launcher3.ShortcutInfo;

/**
 * A folder or a tab of the app drawer, stored as JSON (Gson) in the prefs "drawer_folders" and
 * "drawer_tabs".
 */
public class DrawerFolderInfo extends FolderInfo {
    /** Item id of a folder or tab not stored in the launcher database. */
    public static final long NO_ID = -1;
    /** Id of this tab; -1 until one is assigned. */
    public int tabId = -1;
    /** Index of this tab in the tab bar. */
    public int position;
    /** Id of the tab this folder is shown in; -1 for none. */
    public int tabIdForFolder = -1;

    public DrawerFolderInfo() {
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    /** Appends an app; drawer folders and tabs are not shown while edited, so nothing animates. */
    public void add(ShortcutInfo item, boolean animate) {
        contents.add(item);
    }
}
