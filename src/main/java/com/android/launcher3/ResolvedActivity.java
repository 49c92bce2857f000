package com.android.launcher3;

import android.content.ComponentName;
import android.os.UserHandle;

/** An app activity that a search result names, with the user profile it runs in. */
public final class ResolvedActivity {
    public final ComponentName component;
    public final UserHandle userHandle;

    public ResolvedActivity(ComponentName component, UserHandle userHandle) {
        this.component = component;
        this.userHandle = userHandle;
    }
}
