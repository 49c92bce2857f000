package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Process;
import android.os.UserHandle;

/** An item of the home screen, dock or drawer: what it is, where it stands and what it opens. */
public class ItemInfo {
    public static final int ITEM_TYPE_APPLICATION = 0;
    public static final int CONTAINER_DESKTOP = -100;
    public static final int CONTAINER_HOTSEAT = -101;

    public long id = -1;
    public int itemType;
    public long container = -1;
    /** The desktop or dock page the item stands on. */
    public int screenId;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public CharSequence title;
    public UserHandle user = Process.myUserHandle();
    /** The component the item stands for when it has no intent (a widget provider); null otherwise. */
    public ComponentName component;

    public ItemInfo() {
    }

    /** An item standing for a component of a user, as a row of the widgets sheet does. */
    public ItemInfo(ComponentName component, UserHandle user) {
        this.component = component;
        this.user = user;
    }

    public Intent getIntent() {
        return null;
    }

    public ComponentName getTargetComponent() {
        Intent intent = getIntent();
        return intent == null ? component : intent.getComponent();
    }

    public boolean isDisabled() {
        return false;
    }
}
