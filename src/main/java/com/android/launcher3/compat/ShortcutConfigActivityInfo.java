package com.android.launcher3.compat;

import android.content.ComponentName;
import android.os.UserHandle;

/** An app's activity that makes a shortcut (a "shortcut config" activity): its component, user and label. */
public abstract class ShortcutConfigActivityInfo {
    private final ComponentName component;
    private final UserHandle user;

    protected ShortcutConfigActivityInfo(ComponentName component, UserHandle user) {
        this.component = component;
        this.user = user;
    }

    public ComponentName getComponent() {
        return component;
    }

    public UserHandle getUser() {
        return user;
    }

    public abstract CharSequence getLabel();

    /** The activity's icon at full size: the icon pack's, else its own. */
    public android.graphics.drawable.Drawable getFullResIcon(com.android.launcher3.IconCache cache) {
        return cache.getDrawableIconForComponent(component);
    }
}
