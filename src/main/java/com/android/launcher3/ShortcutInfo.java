package com.android.launcher3;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

/**
 * A desktop or folder item that opens an intent, with the icon-pack icon it may carry. Stored in
 * the drawer folders and tabs as JSON, so componentName is the flattened name.
 */
public class ShortcutInfo extends ItemInfoWithIcon {
    // Not stored in the drawer JSON: loading rebuilds it from componentName.
    public transient Intent intent;
    public String componentName;
    public String iconName;
    public String iconPackPackageName;
    public boolean showMaskIcon;
    // True for an entry of a drawer folder or tab, as opposed to a desktop shortcut.
    public boolean isDrawerFolder;
    // The title and icon the shortcut had before the user edited it; a reset restores them.
    public CharSequence originalTitle;
    public transient Bitmap originalIcon;

    public ShortcutInfo() {
    }

    /** A shortcut that opens the given app: its title, intent and user. */
    public ShortcutInfo(AppInfo app) {
        this.title = app.title;
        this.originalTitle = app.title;
        this.intent = new Intent(app.intent);
        this.user = app.user;
        this.itemType = app.itemType;
    }

    /** Sets a custom title; an empty one restores the original title. */
    public void setTitle(CharSequence title) {
        this.title = TextUtils.isEmpty(title) ? originalTitle : title;
    }

    /** Sets the icon-pack icon the shortcut shows; null for both drops it. */
    public void setCustomIcon(String iconPackPackageName, String iconName) {
        this.iconPackPackageName = iconPackPackageName;
        this.iconName = iconName;
    }

    /** Sets the icon bitmap; null restores the original icon. */
    public void setIcon(Context context, Bitmap icon) {
        this.iconBitmap = icon != null ? icon : originalIcon;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }
}
