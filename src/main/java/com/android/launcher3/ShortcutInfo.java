package com.android.launcher3;

import android.content.Intent;

/**
 * A desktop or folder item that opens an intent, with the icon-pack icon it may carry. Stored in
 * the drawer folders and tabs as JSON, so componentName is the flattened name.
 */
public class ShortcutInfo extends ItemInfoWithIcon {
    public Intent intent;
    public String componentName;
    public String iconName;
    public String iconPackPackageName;
    public boolean showMaskIcon;
    // True for an entry of a drawer folder or tab, as opposed to a desktop shortcut.
    public boolean isDrawerFolder;

    public ShortcutInfo() {
    }

    /** A shortcut that opens the given app: its title, intent and user. */
    public ShortcutInfo(AppInfo app) {
        this.title = app.title;
        this.intent = new Intent(app.intent);
        this.user = app.user;
        this.itemType = app.itemType;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }
}
