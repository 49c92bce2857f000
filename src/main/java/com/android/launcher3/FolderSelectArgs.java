/*
 * Unpacks the screen's navigation Bundle: fromBundle checks that "selected_items" is present and
 * not null, then copies the Parcelable array into a ComponentName array, which the screen reads
 * back through getSelectedItems.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.Parcelable;

// Arguments of the drawer folder app selection screen: the components that start selected.
public final class FolderSelectArgs {
    private final ComponentName[] selectedItems;

    private FolderSelectArgs(ComponentName[] selectedItems) {
        this.selectedItems = selectedItems;
    }

    public static FolderSelectArgs fromBundle(Bundle bundle) {
        // The bundle is given this class's loader before reading, so its parcelables unpack with
        // this app's class loader.
        bundle.setClassLoader(FolderSelectArgs.class.getClassLoader());
        if (!bundle.containsKey("selected_items")) {
            throw new IllegalArgumentException("Required argument \"selected_items\" is missing and does not have an android:defaultValue");
        }
        Parcelable[] items = bundle.getParcelableArray("selected_items");
        if (items == null) {
            throw new IllegalArgumentException("Argument \"selected_items\" is marked as non-null but was passed a null value.");
        }
        ComponentName[] selected = new ComponentName[items.length];
        // System.arraycopy checks each element's type, so an entry that is not a ComponentName
        // throws ArrayStoreException; an empty array gives an empty selection.
        System.arraycopy(items, 0, selected, 0, items.length);
        return new FolderSelectArgs(selected);
    }

    public ComponentName[] getSelectedItems() {
        return selectedItems;
    }
}
