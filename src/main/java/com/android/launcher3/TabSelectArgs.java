package com.android.launcher3;

import android.content.ComponentName;
import android.os.Bundle;

// Arguments of the drawer tab app selection screen: the components that start selected, read as the
// folder selection screen reads them.
public final class TabSelectArgs {
    private final ComponentName[] selectedItems;

    private TabSelectArgs(ComponentName[] selectedItems) {
        this.selectedItems = selectedItems;
    }

    public static TabSelectArgs fromBundle(Bundle bundle) {
        return new TabSelectArgs(FolderSelectArgs.fromBundle(bundle).getSelectedItems());
    }

    public ComponentName[] getSelectedItems() {
        return selectedItems;
    }
}
